/*
 * Generic service that turns list and object value objects into calls on one mapper, found at
 * startup from the entity type. Spring must inject the mapping holder and then run
 * afterPropertiesSet before any other method, because every method goes through the mapper. Write
 * methods read the entity, property names or criteria from the object VO. They either store the
 * mapper's boolean back on that same VO or return a row count summed over groups. Read methods
 * pass conditions, properties, paging and orders straight through. The two search paths fill the
 * VO's result and paging from the database, while query filters a list already held in the VO.
 */
package org.cynevel.service.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.bean.Single;
import org.cynevel.commons.collections.CollectionQueryTool;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.lang.GenericTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.Paging;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.commons.support.GroupExecutor;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.data.rdb.mybatis.service.IEntityMappingHolder;
import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.IQuery;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务 基类
 */
public class BaseService<M extends IBaseQueryMapper<E, PK>, L extends BaseListVo<E, ?, ? extends IQuery<?>>,
        O extends BaseObjectVo<E, ?, ? extends IQuery<?>>, E extends IEntity<PK>, PK>
        implements IBaseService<L, O, E, PK>, InitializingBean {

    /**
     * Set only through the setter and read only in afterPropertiesSet, where it resolves the
     * mapper for this service's entity class.
     */
    private IEntityMappingHolder entityMappingHolder;//实体-mapper映射容器

    /**
     * Stays null until afterPropertiesSet runs; subclasses can use it directly.
     */
    protected M mapper;//mapper接口

    @Override
    public void afterPropertiesSet() throws Exception {
        // Index 3 matches the position of E among the five type parameters <M, L, O, E, PK>. The
        // subclass must therefore extend BaseService with concrete type arguments for the entity
        // class to be found.
        Class<E> entityClass = GenericTool.getSuperClassGenricType(this.getClass(), 3);
        // Unchecked cast: the holder must hold a mapper registered for entityClass whose type
        // really is M, or a ClassCastException appears later at a call site.
        this.mapper = (M) entityMappingHolder.getMapper(entityClass);
    }

    /**
     * Must be called before afterPropertiesSet, which dereferences this field.
     */
    public void setEntityMappingHolder(IEntityMappingHolder entityMappingHolder) {
        this.entityMappingHolder = entityMappingHolder;
    }

    @Transactional
    public O insert(O objectVo) {
        // M is bound only to IBaseQueryMapper, so write methods cast to IBaseMapper. The success
        // flag goes back onto the VO passed in, and that same object is returned rather than a new
        // one.
        boolean ok = ((IBaseMapper) this.mapper).insert(objectVo.getResult());//接口直接返回值
        objectVo.setSuccess(ok);
        return objectVo;
    }

    @Transactional
    public O insertOnly(O objectVo) {
        // Passes the VO's property-name array next to the entity so the mapper can restrict which
        // columns the insert touches.
        boolean f = ((IBaseMapper) this.mapper).insertOnly(objectVo.getResult(), objectVo.getProperties());
        objectVo.setSuccess(f);
        return objectVo;
    }

    @Transactional
    public O insertExclude(O objectVo) {
        boolean f = ((IBaseMapper) this.mapper).insertExclude(objectVo.getResult(), objectVo.getProperties());
        objectVo.setSuccess(f);
        return objectVo;
    }

    @Transactional
    public int batchInsert(final O objectVo) {
        // Single holds the running total because code inside the anonymous class cannot reassign a
        // local variable of this method.
        final Single<Integer> count = new Single<>(0);

        // execute() passes sub-lists of the entities to groupExecute, and all groups run inside
        // this one @Transactional call.
        new GroupExecutor<E>(objectVo.getEntities()) {//分组批量操作
            @Override
            protected void groupExecute(List<E> subList) {
                int c = ((IBaseMapper) mapper).batchInsert(subList);
                // Adds each group's count to the total, so groups returning 100 and 37 give a
                // final result of 137.
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public int batchInsertOnly(final O objectVo) {
        final Single<Integer> count = new Single<>(0);

        new GroupExecutor<E>(objectVo.getEntities()) {
            @Override
            protected void groupExecute(List<E> subList) {
                // The same property array from the final objectVo is applied to every group.
                int c = ((IBaseMapper) mapper).batchInsertOnly(subList, objectVo.getProperties());
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public int batchInsertExclude(final O objectVo) {
        final Single<Integer> count = new Single<>(0);

        new GroupExecutor<E>(objectVo.getEntities()) {
            @Override
            protected void groupExecute(List<E> subList) {
                int c = ((IBaseMapper) mapper).batchInsertExclude(subList, objectVo.getProperties());
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public O update(O objectVo) {
        // Updates using the entity alone. The When variants below also pass the query's final
        // criteria as the condition.
        boolean f = ((IBaseMapper) this.mapper).update(objectVo.getResult());
        objectVo.setSuccess(f);
        return objectVo;
    }

    @Transactional
    public O updateWhen(O objectVo) {
        // getQuery() must be non-null here, since getFinalCriteria is called on it directly.
        boolean f = ((IBaseMapper) this.mapper).updateWhen(objectVo.getResult(), objectVo.getQuery().getFinalCriteria());
        objectVo.setSuccess(f);
        return objectVo;
    }

    @Transactional
    public O updateOnly(O objectVo) {
        boolean f = ((IBaseMapper) this.mapper).updateOnly(objectVo.getResult(), objectVo.getProperties());
        objectVo.setSuccess(f);
        return objectVo;
    }

    @Transactional
    public O updateOnlyWhen(O objectVo) {
        // Combines both restrictions: criteria select the rows and the property array limits the
        // columns written.
        boolean f = ((IBaseMapper) this.mapper).updateOnlyWhen(objectVo.getResult(), objectVo.getQuery().getFinalCriteria(),
                objectVo.getProperties());
        objectVo.setSuccess(f);
        return objectVo;
    }

    @Transactional
    public O updateExcludeProperties(O objectVo) {
        // Same shape as updateOnly, but the property array names the columns to leave out.
        boolean f = ((IBaseMapper) this.mapper).updateExcludeProperties(objectVo.getResult(), objectVo.getProperties());
        objectVo.setSuccess(f);
        return objectVo;
    }

    @Transactional
    public O updateExcludePropertiesWhen(O objectVo) {
        boolean f = ((IBaseMapper) this.mapper).updateExcludePropertiesWhen(objectVo.getResult(), objectVo.getQuery().getFinalCriteria(),
                objectVo.getProperties());
        objectVo.setSuccess(f);
        return objectVo;
    }

    @Transactional
    public int batchUpdate(final O objectVo) {
        final Single<Integer> count = new Single<>(0);
        new GroupExecutor<E>(objectVo.getEntities()) {
            @Override
            protected void groupExecute(List<E> subList) {
                // Per-group counts are summed exactly as in batchInsert.
                int c = ((IBaseMapper) mapper).batchUpdate(subList);
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public int batchUpdateWhen(final O objectVo) {
        final Single<Integer> count = new Single<>(0);
        new GroupExecutor<E>(objectVo.getEntities()) {
            @Override
            protected void groupExecute(List<E> subList) {
                // The one criteria object is reused for every group, so each sub-list is updated
                // under the same condition.
                int c = ((IBaseMapper) mapper).batchUpdateWhen(subList, objectVo.getQuery().getFinalCriteria());
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public int batchUpdateOnly(final O objectVo) {
        final Single<Integer> count = new Single<>(0);
        new GroupExecutor<E>(objectVo.getEntities()) {
            @Override
            protected void groupExecute(List<E> subList) {
                int c = ((IBaseMapper) mapper).batchUpdateOnly(subList, objectVo.getProperties());
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public int batchUpdateOnlyWhen(final O objectVo) {
        final Single<Integer> count = new Single<>(0);
        new GroupExecutor<E>(objectVo.getEntities()) {
            @Override
            protected void groupExecute(List<E> subList) {
                int c = ((IBaseMapper) mapper).batchUpdateOnlyWhen(subList, objectVo.getQuery().getFinalCriteria(), objectVo.getProperties());
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public int batchUpdateExcludeProperties(final O objectVo) {
        final Single<Integer> count = new Single<>(0);
        new GroupExecutor<E>(objectVo.getEntities()) {
            @Override
            protected void groupExecute(List<E> subList) {
                int c = ((IBaseMapper) mapper).batchUpdateExcludeProperties(subList, objectVo.getProperties());
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public int batchUpdateExcludePropertiesWhen(final O objectVo) {
        final Single<Integer> count = new Single<>(0);
        new GroupExecutor<E>(objectVo.getEntities()) {
            @Override
            protected void groupExecute(List<E> subList) {
                int c = ((IBaseMapper) mapper).batchUpdateExcludePropertiesWhen(subList, objectVo.getQuery().getFinalCriteria(), objectVo.getProperties());
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public boolean delete(O objectVo) {
        // The id comes from the VO's search object, not from its result. The mapper's boolean is
        // returned directly and the VO's success flag is left untouched.
        PK id = objectVo.getSearch().getId();
        return ((IBaseMapper) this.mapper).delete(id);
    }

    @Transactional
    public int batchDelete(final L listVo) {
        final Single<Integer> count = new Single<>(0);
        // Groups the list VO's property values rather than entities, so the items sent to
        // batchDelete are whatever that collection holds.
        new GroupExecutor<E>(listVo.getPropertyValues()) {
            @Override
            protected void groupExecute(List<E> subList) {
                int c = ((IBaseMapper) mapper).batchDelete(subList);
                count.setValue(count.getValue() + c);
            }
        }.execute();
        return count.getValue();
    }

    @Transactional
    public int batchDeleteCriteria(O objectVo) {
        // Runs a single criteria-based delete with no grouping and returns the mapper's count as
        // is.
        return ((IBaseMapper) this.mapper).batchDeleteCriteria(objectVo.getQuery().getFinalCriteria());
    }

    @Override
    public O get(O objectVo) {
        // Stores the looked-up entity, which may be null, but unlike the write methods it does not
        // set the success flag.
        E result = this.mapper.get(objectVo.getSearch().getId());
        objectVo.setResult(result);
        return objectVo;
    }

    //list-search
    public List<E> oneSearch(L listVo) {
        // Uses only the first key and the first value of the conditions map, taken from separate
        // iterators over the same map. An empty map makes next() throw NoSuchElementException.
        return this.mapper.oneSearch(listVo.getConditions().keySet().iterator().next(), listVo.getConditions().values().iterator().next(), listVo.getQuery().getOrders());
    }

    /**
     * The method-level type parameter E hides the class's E, so the list element type is whatever
     * the caller's assignment expects.
     */
    public <E> List<E> oneSearchProperty(L listVo) {
        // Only the first property name is used. An empty properties array throws
        // ArrayIndexOutOfBoundsException.
        return this.mapper.oneSearchProperty(listVo.getConditions().keySet().iterator().next(), listVo.getConditions().values().iterator().next(), listVo.getProperties()[0], listVo.getQuery().getOrders());
    }

    public <E> List<Map<String, E>> oneSearchProperties(L listVo) {
        IQuery<?> criteria = listVo.getQuery();
        Order[] orders = criteria.getOrders();
        // Arrays.asList wraps the properties array as a fixed-size list rather than copying it.
        return this.mapper.oneSearchProperties(listVo.getConditions().keySet().iterator().next(), listVo.getConditions().values().iterator().next(), Arrays.asList(listVo.getProperties()), orders);
    }

    public List<E> allSearch(final L listVo) {
        // Ignores all criteria and returns every row, ordered only by the query's orders.
        return this.mapper.allSearch(listVo.getQuery().getOrders());
    }

    public List allSearchProperty(final L listVo) {
        return this.mapper.allSearchProperty(listVo.getProperties()[0], listVo.getQuery().getOrders());
    }

    public List<Map<String, Object>> allSearchProperties(L listVo) {
        return this.mapper.allSearchProperties(Arrays.asList(listVo.getProperties()), listVo.getQuery().getOrders());
    }

    public List<E> andSearch(L listVo) {
        // Passes the whole conditions map, unlike oneSearch, which takes just its first entry.
        return this.mapper.andSearch(listVo.getConditions(), listVo.getQuery().getOrders());
    }

    public List andSearchProperty(L listVo) {
        return this.mapper.andSearchProperty(listVo.getConditions(), listVo.getProperties()[0], listVo.getQuery().getOrders());
    }

    public List<Map<String, Object>> andSearchProperties(L listVo) {
        return this.mapper.andSearchProperties(listVo.getConditions(), Arrays.asList(listVo.getProperties()), listVo.getQuery().getOrders());
    }

    public List<E> orSearch(L listVo) {
        return this.mapper.orSearch(listVo.getConditions(), listVo.getQuery().getOrders());
    }

    public List orSearchProperty(L listVo) {
        return this.mapper.orSearchProperty(listVo.getConditions(), listVo.getProperties()[0], listVo.getQuery().getOrders());
    }

    public List<Map<String, Object>> orSearchProperties(L listVo) {
        return this.mapper.orSearchProperties(listVo.getConditions(), Arrays.asList(listVo.getProperties()), listVo.getQuery().getOrders());
    }

    public List<E> inSearch(L listVo) {
        // Copies the property values into a new ArrayList because the mapper takes a List,
        // whatever collection type the VO returns.
        return this.mapper.inSearch(listVo.getPropertyName(), new ArrayList<>(listVo.getPropertyValues()), listVo.getQuery().getOrders());
    }

    public List inSearchProperty(L listVo) {
        return this.mapper.inSearchProperty(listVo.getPropertyName(), new ArrayList<>(listVo.getPropertyValues()), listVo.getProperties()[0], listVo.getQuery().getOrders());
    }

    public List<Map<String, Object>> inSearchProperties(L listVo) {
        return this.mapper.inSearchProperties(listVo.getPropertyName(), new ArrayList<>(listVo.getPropertyValues()), Arrays.<String>asList(listVo.getProperties()), listVo.getQuery().getOrders());
    }

    public List<E> inSearchById(L listVo) {
        // The ById variants take no property name; the values are matched against the id.
        return this.mapper.inSearchById(new ArrayList<>(listVo.getPropertyValues()), listVo.getQuery().getOrders());
    }

    public List inSearchPropertyById(L listVo) {
        return this.mapper.inSearchPropertyById(new ArrayList<>(listVo.getPropertyValues()), listVo.getProperties()[0], listVo.getQuery().getOrders());
    }

    public List<Map<String, Object>> inSearchPropertiesById(L listVo) {
        return this.mapper.inSearchPropertiesById(new ArrayList<>(listVo.getPropertyValues()), Arrays.<String>asList(listVo.getProperties()), listVo.getQuery().getOrders());
    }

    public List searchProperty(L listVo) {
        // Filters by the query's final criteria and returns only the first named property.
        return this.mapper.searchProperty(listVo.getQuery().getFinalCriteria(), listVo.getProperties()[0], listVo.getQuery().getOrders());
    }

    public List<Map<String, Object>> searchProperties(L listVo) {
        return this.mapper.searchProperties(listVo.getQuery().getFinalCriteria(), Arrays.asList(listVo.getProperties()), listVo.getQuery().getOrders());
    }

    public List<E> pagingSearch(L listVo) {
        // Reads page number and size as given. Unlike search, it neither counts rows nor calls
        // paging.cal().
        return this.mapper.pagingSearch(listVo.getQuery().getFinalCriteria(), listVo.getPaging().getPageNumber(),
                listVo.getPaging().getPageSize(), listVo.getQuery().getOrders());
    }

    public List pagingReturnProperty(L listVo) {
        return this.mapper.pagingReturnProperty(listVo.getQuery().getFinalCriteria(), listVo.getProperties()[0],
                listVo.getPaging().getPageNumber(), listVo.getPaging().getPageSize(), listVo.getQuery().getOrders());
    }

    public List<Map<String, Object>> pagingReturnProperties(L listVo) {
        return this.mapper.pagingReturnProperties(listVo.getQuery().getFinalCriteria(), Arrays.asList(listVo.getProperties()),
                listVo.getPaging().getPageNumber(), listVo.getPaging().getPageSize(), listVo.getQuery().getOrders());
    }

    public long count(L listVo) {
        // Counts rows matching the final criteria. sum, avg, max and min below aggregate
        // getPropertyName() over the same rows.
        return this.mapper.count(listVo.getQuery().getFinalCriteria());
    }

    public Number sum(L listVo) {
        return this.mapper.sum(listVo.getQuery().getFinalCriteria(), listVo.getPropertyName());
    }

    public Number avg(L listVo) {
        return this.mapper.avg(listVo.getQuery().getFinalCriteria(), listVo.getPropertyName());
    }

    public Object max(L listVo) {
        return this.mapper.max(listVo.getQuery().getFinalCriteria(), listVo.getPropertyName());
    }

    public Object min(L listVo) {
        return this.mapper.min(listVo.getQuery().getFinalCriteria(), listVo.getPropertyName());
    }

    @Override
    public L search(L listVo) {
        // Delegates with this.mapper. The overloads that take a mapper let subclasses run the same
        // flow against another mapper.
        return search(listVo, this.mapper);
    }

    protected <T extends BaseListVo> T search(T listVo, IBaseQueryMapper mapper) {
        // get criterias
        IQuery<?> search = listVo.getQuery();
        // The final criteria built here drive both the count and the page fetch in the overload
        // below.
        Criteria criteria = search.getFinalCriteria();
        return search(criteria, listVo, mapper);
    }

    protected <T extends BaseListVo> T search(Criteria criteria, T listVo, IBaseQueryMapper mapper) {
        Order[] orders = listVo.getQuery().getOrders();
        List<E> result;
        Paging paging = listVo.getPaging();
        // A null paging means an unpaged search that returns every match.
        if (paging != null) {
            // count
            long count = mapper.count(criteria);
            // The total is set and cal() run before page number and size are read, so anything
            // cal() derives from the total is in place for the page query.
            paging.setTotalCount(count);
            paging.cal();
            // Paging search
            int pageNo = paging.getPageNumber();
            int pageSize = paging.getPageSize();
            // Runs a second query with the same criteria and orders, so count and page agree only
            // if the data does not change in between.
            result = mapper.pagingSearch(criteria, pageNo, pageSize, orders);

        } else {
            // No paging search
            result = mapper.search(criteria, orders);
        }
        listVo.setResult(result);
        // Success is set to true even when no rows match.
        listVo.setSuccess(true);
        return listVo;
    }

    @Override
    public O search(O objectVo) {
        return search(objectVo, this.mapper);
    }

    /**
     * Runs the full unpaged search and keeps only the first row. All matches are fetched, so
     * narrow criteria keep this cheap.
     */
    protected <T extends BaseObjectVo> T search(T objectVo, IBaseQueryMapper mapper) {
        IQuery<?> search = objectVo.getQuery();
        Criteria criteria = search.getFinalCriteria();
        Order[] orders = search.getOrders();
        List<E> list = mapper.search(criteria, orders);
        // An empty list gives a null result while success is still set to true.
        E result = list.isEmpty() ? null : list.get(0);
        objectVo.setResult(result);
        objectVo.setSuccess(true);
        return objectVo;
    }

    @Override
    public L query(L listVo) {
        IQuery<?> search = listVo.getQuery();
        Criteria criteria = search.getFinalCriteria();
        // Same criteria as search, but evaluated in memory against the VO's current result in the
        // overload below.
        return query(criteria, listVo);
    }

    //collection取代查询
    public <T extends BaseListVo> T query(Criteria criteria, T listVo) {
        // The VO's existing result list is the data source; CollectionQueryTool filters it and the
        // filtered list replaces it.
        List<E> beans = listVo.getResult();
        // A null or empty result returns the VO unchanged, without setting success.
        if (CollectionTool.isNotEmpty(beans)) {
            Order[] orders = listVo.getQuery().getOrders();
            List<E> result;

            Paging paging = listVo.getPaging();
            if (paging != null) { //paging query
                // count
                long count = CollectionQueryTool.count(beans, criteria);
                paging.setTotalCount(count);
                paging.cal();
                // Paging query
                int pageNo = paging.getPageNumber();
                int pageSize = paging.getPageSize();
                result = CollectionQueryTool.pagingQuery(beans, criteria, pageNo, pageSize, orders);

            } else {
                // No paging query
                result = CollectionQueryTool.query(beans, criteria, orders);
            }
            listVo.setResult(result);
            listVo.setSuccess(true);
        }
        return listVo;
    }

}
