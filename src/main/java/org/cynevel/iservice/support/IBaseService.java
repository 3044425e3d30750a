/*
 * Generic CRUD contract shared by the services. Single-object writes take and return the object VO
 * O, and batch writes take O and return an int. Queries take the list VO L and return entities E,
 * raw property values or property maps. PK names the key type, but no method here uses it.
 */
package org.cynevel.iservice.support;

import java.util.List;
import java.util.Map;

import org.cynevel.commons.query.Criteria;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseObjectVo;

/**
 * 服务基接口：BaseService的通用增删改查
 */
public interface IBaseService<L extends BaseListVo, O extends BaseObjectVo, E, PK> {

    /**
     * Each single insert or update form returns the object VO; each batch form returns an int.
     */
    O insert(O objectVo);

    O insertOnly(O objectVo);

    O insertExclude(O objectVo);

    int batchInsert(O objectVo);

    int batchInsertOnly(O objectVo);

    int batchInsertExclude(O objectVo);

    O update(O objectVo);

    O updateWhen(O objectVo);

    O updateOnly(O objectVo);

    O updateOnlyWhen(O objectVo);

    O updateExcludeProperties(O objectVo);

    O updateExcludePropertiesWhen(O objectVo);

    int batchUpdate(O objectVo);

    int batchUpdateWhen(O objectVo);

    int batchUpdateOnly(O objectVo);

    int batchUpdateOnlyWhen(O objectVo);

    int batchUpdateExcludeProperties(O objectVo);

    int batchUpdateExcludePropertiesWhen(O objectVo);

    /**
     * delete returns a boolean, while both batch deletes return an int. batchDelete takes the list
     * VO and batchDeleteCriteria takes the object VO.
     */
    boolean delete(O objectVo);

    int batchDelete(L listVo);

    int batchDeleteCriteria(O objectVo);

    O get(O objectVo);

    /**
     * Most search kinds come in three forms: entities, a raw List of property values, and a List
     * of property maps.
     */
    List<E> oneSearch(L listVo);

    <T> List<T> oneSearchProperty(L listVo);

    <T> List<Map<String, T>> oneSearchProperties(L listVo);

    List<E> allSearch(L listVo);

    List allSearchProperty(L listVo);

    List<Map<String, Object>> allSearchProperties(L listVo);

    List<E> andSearch(L listVo);

    List andSearchProperty(L listVo);

    List<Map<String, Object>> andSearchProperties(L listVo);

    List<E> orSearch(L listVo);

    List orSearchProperty(L listVo);

    List<Map<String, Object>> orSearchProperties(L listVo);

    List<E> inSearch(L listVo);

    List inSearchProperty(L listVo);

    List<Map<String, Object>> inSearchProperties(L listVo);

    List<E> inSearchById(L listVo);

    List inSearchPropertyById(L listVo);

    List<Map<String, Object>> inSearchPropertiesById(L listVo);

    List searchProperty(L listVo);

    List<Map<String, Object>> searchProperties(L listVo);

    /**
     * Paging has the same three result forms as the other searches.
     */
    List<E> pagingSearch(L listVo);

    List pagingReturnProperty(L listVo);

    List<Map<String, Object>> pagingReturnProperties(L listVo);

    /**
     * Aggregates: count returns a long, sum and avg a Number, and max and min a plain Object.
     */
    long count(L listVo);

    Number sum(L listVo);

    Number avg(L listVo);

    Object max(L listVo);

    Object min(L listVo);

    /**
     * search is overloaded on the list VO and the object VO, each returning its own VO type.
     */
    L search(L listVo);

    O search(O objectVo);

    /**
     * query also has a Criteria overload that returns whatever list VO type is passed in.
     */
    L query(L listVo);

    <T extends BaseListVo> T query(Criteria criteria, T listVo);
}
