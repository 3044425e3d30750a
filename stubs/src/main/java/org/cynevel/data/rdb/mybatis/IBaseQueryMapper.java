// Stand-in for the maker's data library (org.cynevel.data): generic MyBatis read mapper of entity E, SQL built by BaseSqlProvider.
package org.cynevel.data.rdb.mybatis;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.query.sort.Order;

public interface IBaseQueryMapper<E, PK> {

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    E get(@Param("id") PK id);

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<E> search(@Param("criteria") Criteria criteria, @Param("orders") Order... orders);

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<E> pagingSearch(@Param("criteria") Criteria criteria, @Param("pageNo") int pageNo,
            @Param("pageSize") int pageSize, @Param("orders") Order... orders);

    @SelectProvider(type = BaseSqlProvider.class, method = "count")
    long count(@Param("criteria") Criteria criteria);

    default List<E> allSearch(Order... orders) {
        return search(null, orders);
    }

    default List<E> oneSearch(String property, Object value, Order... orders) {
        return search(Criteria.add(property, Operator.EQ, value), orders);
    }

    default List<E> andSearch(Map<String, Object> conditions, Order... orders) {
        return search(BaseSqlProvider.byMap(conditions, false), orders);
    }

    default List<E> orSearch(Map<String, Object> conditions, Order... orders) {
        return search(BaseSqlProvider.byMap(conditions, true), orders);
    }

    default List<E> inSearch(String property, List<?> values, Order... orders) {
        return search(Criteria.add(property, Operator.IN, values), orders);
    }

    default List<E> inSearchById(List<PK> ids, Order... orders) {
        return inSearch("id", ids, orders);
    }

    // one property: a list of its values (the default forms return a raw List, so callers may cast it)
    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    <R> List<R> searchProperty(@Param("criteria") Criteria criteria, @Param("property") String property,
            @Param("orders") Order... orders);

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    <R> List<R> pagingReturnProperty(@Param("criteria") Criteria criteria, @Param("property") String property,
            @Param("pageNo") int pageNo, @Param("pageSize") int pageSize, @Param("orders") Order... orders);

    default List oneSearchProperty(String property, Object value, String returnProperty, Order... orders) {
        return searchProperty(Criteria.add(property, Operator.EQ, value), returnProperty, orders);
    }

    default List allSearchProperty(String returnProperty, Order... orders) {
        return searchProperty(null, returnProperty, orders);
    }

    default List andSearchProperty(Map<String, Object> conditions, String returnProperty, Order... orders) {
        return searchProperty(BaseSqlProvider.byMap(conditions, false), returnProperty, orders);
    }

    default List orSearchProperty(Map<String, Object> conditions, String returnProperty, Order... orders) {
        return searchProperty(BaseSqlProvider.byMap(conditions, true), returnProperty, orders);
    }

    default List inSearchProperty(String property, List<?> values, String returnProperty, Order... orders) {
        return searchProperty(Criteria.add(property, Operator.IN, values), returnProperty, orders);
    }

    default List inSearchPropertyById(List<PK> ids, String returnProperty, Order... orders) {
        return inSearchProperty("id", ids, returnProperty, orders);
    }

    // several properties: one map per row, keyed by property name
    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<Map<String, Object>> searchProperties(@Param("criteria") Criteria criteria,
            @Param("properties") List<String> properties, @Param("orders") Order... orders);

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<Map<String, Object>> pagingReturnProperties(@Param("criteria") Criteria criteria,
            @Param("properties") List<String> properties, @Param("pageNo") int pageNo,
            @Param("pageSize") int pageSize, @Param("orders") Order... orders);

    default <R> List<Map<String, R>> oneSearchProperties(String property, Object value, List<String> properties,
            Order... orders) {
        return (List) searchProperties(Criteria.add(property, Operator.EQ, value), properties, orders);
    }

    default List<Map<String, Object>> allSearchProperties(List<String> properties, Order... orders) {
        return searchProperties(null, properties, orders);
    }

    default List<Map<String, Object>> andSearchProperties(Map<String, Object> conditions, List<String> properties,
            Order... orders) {
        return searchProperties(BaseSqlProvider.byMap(conditions, false), properties, orders);
    }

    default List<Map<String, Object>> orSearchProperties(Map<String, Object> conditions, List<String> properties,
            Order... orders) {
        return searchProperties(BaseSqlProvider.byMap(conditions, true), properties, orders);
    }

    default List<Map<String, Object>> inSearchProperties(String property, List<?> values, List<String> properties,
            Order... orders) {
        return searchProperties(Criteria.add(property, Operator.IN, values), properties, orders);
    }

    default List<Map<String, Object>> inSearchPropertiesById(List<PK> ids, List<String> properties, Order... orders) {
        return inSearchProperties("id", ids, properties, orders);
    }

    // SUM, AVG, MAX or MIN of a property (Object result: MyBatis maps it as a plain scalar)
    @SelectProvider(type = BaseSqlProvider.class, method = "aggregate")
    Object aggregate(@Param("criteria") Criteria criteria, @Param("property") String property,
            @Param("function") String function);

    default Number sum(Criteria criteria, String property) {
        return (Number) aggregate(criteria, property, "SUM");
    }

    default Number avg(Criteria criteria, String property) {
        return (Number) aggregate(criteria, property, "AVG");
    }

    default Object max(Criteria criteria, String property) {
        return aggregate(criteria, property, "MAX");
    }

    default Object min(Criteria criteria, String property) {
        return aggregate(criteria, property, "MIN");
    }
}
