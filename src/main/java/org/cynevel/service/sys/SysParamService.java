/*
 * Persists system parameters, logging each parameter's module, type, code, value and active flag
 * at debug level before an update is passed to the base service. load builds a cache-shaped
 * result: an outer map from a module-and-type cache key to inner maps keyed by paramCode. When
 * module and type are both set, it picks one of four queries depending on whether the site id is
 * zero or below and whether a param code is given. Otherwise it loads every parameter and groups
 * them by cache key.
 */
package org.cynevel.service.sys;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.query.sort.Direction;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.mapper.sys.SysParamMapper;
import org.cynevel.iservice.sys.ISysParamService;
import org.cynevel.model.sys.po.SysParam;
import org.cynevel.model.sys.so.SysParamSo;
import org.cynevel.model.sys.vo.SysParamListVo;
import org.cynevel.model.sys.vo.SysParamVo;
import org.cynevel.service.support.BaseService;

/**
 * 参数配置信息的持久化Service
 */
public class SysParamService extends BaseService<SysParamMapper, SysParamListVo, SysParamVo, SysParam, Integer>
        implements ISysParamService {

    private static final Log LOG = LogFactory.getLog(SysParamService.class);

    @Override
    public int batchUpdateOnly(SysParamVo objectVo) {
        // One debug line per entity is written before the batch update; the entities themselves
        // are not changed.
        for (SysParam sysParam : objectVo.getEntities()) {
            LOG.debug("更新参数:{0},{1},{2}:{3},启用状态:{4}", sysParam.getModule()
                    , sysParam.getParamType(), sysParam.getParamCode()
                    , sysParam.getParamValue(), sysParam.getActive());
        }
        return super.batchUpdateOnly(objectVo);
    }

    @Override
    public SysParamVo updateOnly(SysParamVo objectVo) {
        // The entity is read from getResult(), which must be non-null, since its fields are logged
        // before the base update runs.
        LOG.debug("更新参数:{0},{1},{2}:{3},启用状态:{4}", objectVo.getResult().getModule()
                , objectVo.getResult().getParamType(), objectVo.getResult().getParamCode()
                , objectVo.getResult().getParamValue(), objectVo.getResult().getActive());
        return super.updateOnly(objectVo);
    }

    @Override
    public Map<String, Map<String, SysParam>> load(SysParamVo vo) {
        SysParamSo entity = vo.getSearch();
        // The search object is required because module, type, site id and code are all read from
        // it.
        if (entity == null) {
            throw new IllegalArgumentException("参数对象不能为空！");
        }

        String module = entity.getModule();
        String type = entity.getParamType();

        List<SysParam> list = null;
        Map<String, Map<String, SysParam>> cacheMap = new LinkedHashMap<>();
        Order[] orders = {new Order("module", Direction.ASC), new Order("paramType", Direction.ASC), new Order("orderNum", Direction.ASC)};

        if (StringTool.isNotBlank(module) && StringTool.isNotBlank(type)) {
            // A data source id of zero or below overwrites the search site id, so it steers the
            // branch below; for example, -1 becomes the site id and selects the site-scoped
            // queries. A positive or null id leaves the site id as given.
            if (vo._getDataSourceId() != null && vo._getDataSourceId() <= 0) {
                vo.getSearch().setSiteId(vo._getDataSourceId());
            }

            // Only a site id of zero or below selects the site-scoped queries; a null or positive
            // site id falls through to the queries without a site.
            if (vo.getSearch().getSiteId() != null && vo.getSearch().getSiteId() <= 0) {
                // A blank paramCode runs the query named without a code. A non-blank paramCode
                // runs the one named with a code. The same pairing is used in the else branch
                // below.
                if (StringTool.isBlank(vo.getSearch().getParamCode())) {
                    list = mapper.search(vo.getQuery().byModuleAndTypeAndSiteId(), orders);
                } else {
                    list = mapper.search(vo.getQuery().byModuleAndTypeAndCodeAndSiteId(), orders);
                }
            } else {
                if (StringTool.isBlank(vo.getSearch().getParamCode())) {
                    list = mapper.search(vo.getQuery().byModuleAndType(), orders);
                } else {
                    list = mapper.search(vo.getQuery().byModuleTypeCode(), orders);
                }
            }
            // Rows are keyed by paramCode under a single cache key built from module and type, so
            // this path always yields exactly one outer entry.
            Map<String, SysParam> beCached = CollectionTool.toEntityMap(list, "paramCode");

            String cacheKey = CacheKey.getCacheKey(module, type);
            cacheMap.put(cacheKey, beCached);

        } else {
            // Only the sort orders are passed to allSearch; no criteria are built here, so which
            // rows return is up to that mapper method.
            list = mapper.allSearch(orders);
            // Converting to SysParamSo gives each row a cacheKey property, which groupByProperty
            // uses to split the list into one group per key.
            List<SysParamSo> cacheVos = CacheKey.toCacheVo(list, SysParamSo.class);
            Map<String, List<SysParamSo>> groupByed = CollectionTool.groupByProperty(cacheVos, "cacheKey", String.class);

            for (String key : groupByed.keySet()) {
                Map<String, SysParam> beCached = CollectionTool.toEntityMap(groupByed.get(key), "paramCode");
                cacheMap.put(key, beCached);
            }
        }
        return cacheMap;
    }

    @Override
    public List<SysParam> byCodeAndActive(SysParamVo sysParamVo) {
        // All conditions come from the VO's query object, and no sort order is passed, unlike
        // load.
        return mapper.search(sysParamVo.getQuery().byModuleAndTypeAndCodeAndSiteIdAndActive());
    }
}
