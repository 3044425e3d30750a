/*
 * Generic list request and response carrier: a search object S and a query Q are created
 * reflectively from the subclass's declared type arguments, and the query is re-bound to the
 * current search on every read. Besides these it carries paging, result rows, a free-form
 * condition map, a property selection, a single property name with a list of values, and a success
 * flag. It inherits the audit log and operator fields from BaseVo.
 */
package org.cynevel.model.common;

import java.util.List;
import java.util.Map;

import org.cynevel.commons.query.Paging;

/**
 * 列表VO：E实体，S搜索对象，Q查询对象；paging为null时不分页
 */
public class BaseListVo<E, S, Q extends BaseQuery<S>> extends BaseVo {

    /**
     * Instantiated in the constructor from the subclass's second type argument, so it is non-null
     * until setSearch replaces it.
     */
    private S search;
    /**
     * Instantiated from the subclass's third type argument; getQuery gives it the current search
     * before returning it.
     */
    private Q query;
    private Paging paging;
    /**
     * Holds the fetched rows; stays null until a caller sets it.
     */
    private List<E> result;
    private Map<String, Object> conditions;
    private String[] properties;
    private String propertyName;
    private List propertyValues;
    private boolean success;

    /**
     * Works only through a subclass that fixes all three type arguments, for example
     * SysListOperatorListVo, whose index 1 is SysListOperatorSo and whose index 2 is BaseQuery;
     * both need a no-arg constructor. The actual lookup uses getClass(), so it always resolves
     * against the runtime subclass.
     */
    public BaseListVo() {
        this.search = BaseObjectVo.newTypeArgument(getClass(), 1);
        this.query = BaseObjectVo.newTypeArgument(getClass(), 2);
    }

    public S getSearch() {
        return search;
    }

    public void setSearch(S search) {
        this.search = search;
    }

    /**
     * Binding happens on every read rather than in setSearch, so a search swapped in later is
     * still the one the query sees.
     */
    public Q getQuery() {
        query.setSearchObject(search);
        return query;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<E> getResult() {
        return result;
    }

    public void setResult(List<E> result) {
        this.result = result;
    }

    public Map<String, Object> getConditions() {
        return conditions;
    }

    public void setConditions(Map<String, Object> conditions) {
        this.conditions = conditions;
    }

    public String[] getProperties() {
        return properties;
    }

    /**
     * Varargs, so a call with no arguments stores an empty array, not null.
     */
    public void setProperties(String... properties) {
        this.properties = properties;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public List getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(List propertyValues) {
        this.propertyValues = propertyValues;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
