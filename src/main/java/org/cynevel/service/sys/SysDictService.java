/*
 * Loads active dictionary entries and reshapes them for a cache. The result is an outer map from a
 * cache key to inner maps of entries keyed by dictCode. With both module and type given, one group
 * is fetched; otherwise every active entry is fetched and split by its computed cache key.
 */
package org.cynevel.service.sys;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.query.sort.Direction;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.mapper.sys.SysDictMapper;
import org.cynevel.iservice.sys.ISysDictService;
import org.cynevel.model.sys.po.SysDict;
import org.cynevel.model.sys.so.SysDictSo;
import org.cynevel.model.sys.vo.SysDictListVo;
import org.cynevel.model.sys.vo.SysDictVo;
import org.cynevel.service.support.BaseService;

/**
 * 数据字典的持久服务类
 */
public class SysDictService extends BaseService<SysDictMapper, SysDictListVo, SysDictVo, SysDict, Integer> implements ISysDictService {

    @Override
    public Map<String, Map<String, SysDict>> load(String module, String type) {

        List<SysDict> list = null;
        Map<String, Map<String, SysDict>> cacheMap = new LinkedHashMap<>();
        // Rows come back ordered by module and type, then by parent code and order number within
        // each type.
        Order[] orders = {new Order("module", Direction.ASC), new Order("dictType", Direction.ASC), new Order("parentCode", Direction.ASC),
                new Order("orderNum", Direction.ASC)};

        // Both arguments must be non-blank to take the single-group path; if either is blank, both
        // are ignored and all active entries load.
        if (StringTool.isNotBlank(module) && StringTool.isNotBlank(type)) {
            list = mapper.search(Criteria.and(
                    Criteria.add("module", Operator.EQ, module),
                    Criteria.add("dictType", Operator.EQ, type),
                    Criteria.add("active", Operator.EQ, true)), orders);

            Map<String, SysDict> beCached = CollectionTool.toEntityMap(list, "dictCode");
            String cacheKey = CacheKey.getCacheKey(module, type);
            // This path always yields exactly one outer entry, named by
            // CacheKey.getCacheKey(module, type).
            cacheMap.put(cacheKey, beCached);

        } else {
            list = mapper.search(Criteria.and(Criteria.add("active", Operator.EQ, true)), orders);
            // Converting to SysDictSo gives each row a cacheKey property, which groupByProperty
            // uses to split the list into one group per key.
            List<SysDictSo> cacheVos = CacheKey.toCacheVo(list, SysDictSo.class);
            Map<String, List<SysDictSo>> groupByed = CollectionTool.groupByProperty(cacheVos, "cacheKey", String.class);

            for (String key : groupByed.keySet()) {
                Map<String, SysDict> beCached = CollectionTool.toEntityMap(groupByed.get(key), "dictCode");
                cacheMap.put(key, beCached);
            }
        }

        return cacheMap;
    }
}
