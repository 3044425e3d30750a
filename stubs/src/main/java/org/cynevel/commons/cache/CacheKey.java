// Stand-in for the maker's general library (org.cynevel.commons): cache keys for dictionaries,
// parameters and list operators, and conversion of rows into cache vos that carry their key.
package org.cynevel.commons.cache;

import java.util.ArrayList;
import java.util.List;

import org.cynevel.commons.bean.BeanTool;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class CacheKey {

    private static final String SEP = ":";

    public static String getCacheKey(String module, String type) {
        return module + SEP + type;
    }

    public static String getCacheKeyListOp(String subsysCode, Integer siteId, Integer opType, String classFullName) {
        return subsysCode + SEP + siteId + SEP + opType + SEP + classFullName;
    }

    /**
     * copies each row into a new voClass and sets its "cacheKey": getCacheKeyListOp for rows with
     * classFullName, else getCacheKey(module, dictType or paramType)
     */
    public static <T> List<T> toCacheVo(List<?> rows, Class<T> voClass) {
        List<T> vos = new ArrayList<>(rows == null ? 0 : rows.size());
        if (rows != null) {
            for (Object row : rows) {
                T vo = BeanTool.copyProperties(row, voClass);
                BeanWrapper w = PropertyAccessorFactory.forBeanPropertyAccess(vo);
                w.setPropertyValue("cacheKey", keyOf(w));
                vos.add(vo);
            }
        }
        return vos;
    }

    private static String keyOf(BeanWrapper w) {
        if (w.isReadableProperty("classFullName")) {
            return getCacheKeyListOp((String) w.getPropertyValue("subsysCode"), (Integer) w.getPropertyValue("siteId"),
                    (Integer) w.getPropertyValue("opType"), (String) w.getPropertyValue("classFullName"));
        }
        String type = w.isReadableProperty("dictType") ? "dictType" : "paramType";
        return getCacheKey((String) w.getPropertyValue("module"), (String) w.getPropertyValue(type));
    }
}
