// Stand-in for the maker's general library (org.cynevel.commons): map building and reading.
package org.cynevel.commons.collections;

import java.util.HashMap;
import java.util.Map;

import org.cynevel.commons.bean.Pair;

public class MapTool {

    @SafeVarargs
    public static <K, V> Map<K, V> newHashMap(Pair<K, V>... pairs) {
        Map<K, V> map = new HashMap<>(pairs.length * 2);
        for (Pair<K, V> pair : pairs) {
            map.put(pair.getKey(), pair.getValue());
        }
        return map;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /** the value as a string, null when absent */
    public static String getString(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
