/*
 * Loads list-operation button settings as maps ready for caching. If all four filters are given,
 * it queries that one group and stores it under the key built by CacheKey. Otherwise it loads
 * every row and groups the rows by their own cacheKey property. Both paths order rows default
 * first, then by ascending id. Each group becomes a LinkedHashMap keyed by id, which keeps that
 * order.
 */
package org.cynevel.service.listop;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.mapper.listop.SysListOperatorMapper;
import org.cynevel.iservice.listop.ISysListOperatorService;
import org.cynevel.model.listop.po.SysListOperator;
import org.cynevel.model.listop.so.SysListOperatorSo;
import org.cynevel.model.listop.vo.SysListOperatorListVo;
import org.cynevel.model.listop.vo.SysListOperatorVo;
import org.cynevel.service.support.BaseService;

/**
 * 列表操作按钮宏逻辑层实现类
 */
public class SysListOperatorService extends BaseService<SysListOperatorMapper, SysListOperatorListVo,
        SysListOperatorVo, SysListOperator, Integer> implements ISysListOperatorService {

    /**
     * 加载列表操作按钮配置
     * @return key为cachekey，value为一个列表配置项
     * @see CacheKey#getCacheKeyListOp(String, Integer, Integer, String)
     */
    @Override
    public Map<String, Map<String, SysListOperatorSo>> load(String subsysCode, Integer siteId,
                                                            Integer opType, String classFullName) {

        List<SysListOperator> list = null;
        Map<String, Map<String, SysListOperatorSo>> cacheMap = new LinkedHashMap<String, Map<String, SysListOperatorSo>>();
        // isDefault descending puts default rows first, and id ascending breaks ties.
        Order[] order = new Order[]{Order.desc("isDefault"), Order.asc("id")};

        // Missing any one of the four parameters falls back to loading every row.
        if (StringTool.isNotBlank(subsysCode) && siteId != null && opType != null && StringTool.isNotBlank(classFullName)) {
            Criteria criteria = Criteria.and(Criteria.add("classFullName", Operator.EQ, classFullName),
                    Criteria.add("opType", Operator.EQ, opType), Criteria.add("subsysCode", Operator.EQ, subsysCode));
            // A siteId of 0 or less leaves the site condition out, so rows of every site match,
            // while the cache key still uses the given siteId, e.g. 0.
            if (siteId != null && siteId > 0) {
                criteria.addAnd(Criteria.add("siteId", Operator.EQ, siteId));
            }
            list = mapper.search(criteria, order);

            List<SysListOperatorSo> cacheVos = CacheKey.toCacheVo(list, SysListOperatorSo.class);

            // The cast to LinkedHashMap requires toEntityMap to return that type, which keeps the
            // query order.
            LinkedHashMap<String, SysListOperatorSo> beCached = (LinkedHashMap) CollectionTool.toEntityMap(cacheVos, "id");

            String cacheKey = CacheKey.getCacheKeyListOp(subsysCode, siteId, opType, classFullName);
            cacheMap.put(cacheKey, beCached);
        } else {
            list = mapper.allSearch(order);
            List<SysListOperatorSo> cacheVos = CacheKey.toCacheVo(list, SysListOperatorSo.class);

            // Groups by each VO's cacheKey value, so each distinct key becomes one cache entry.
            Map<String, List<SysListOperatorSo>> groupByed = CollectionTool.groupByProperty(cacheVos,
                    "cacheKey", String.class);
            for (String key : groupByed.keySet()) {
                LinkedHashMap<String, SysListOperatorSo> beCached = (LinkedHashMap) CollectionTool.toEntityMap(groupByed.get(key), "id");
                cacheMap.put(key, beCached);
            }
        }


        // The filtered path yields exactly one entry; the full load yields one per distinct
        // cacheKey.
        return cacheMap;
    }
}
