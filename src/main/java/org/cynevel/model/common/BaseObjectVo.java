/*
 * Single-object request and response carrier: its constructor builds the search object S and the
 * query Q by reflection from the subclass's declared type arguments, and getQuery hands the query
 * the current search each time. It also holds one result entity, a list of entities, a property
 * selection and a success flag. BaseListVo reuses its static helper so both carriers create their
 * type arguments the same way.
 */
package org.cynevel.model.common;

import java.util.List;

import org.cynevel.commons.lang.GenericTool;

/**
 * 单对象VO：E实体，S搜索对象（实体子类），Q查询对象；S与Q按子类声明的类型实例化
 */
public class BaseObjectVo<E, S extends E, Q extends BaseQuery<S>> extends BaseVo {

    private S search;
    private Q query;
    /**
     * Holds one entity, whereas entities holds a list; each is set independently.
     */
    private E result;
    private List<E> entities;
    private String[] properties;
    private boolean success;

    /**
     * Index 0 is the entity type E and is not instantiated; only S at index 1 and Q at index 2 get
     * instances.
     */
    public BaseObjectVo() {
        this.search = newTypeArgument(getClass(), 1);
        this.query = newTypeArgument(getClass(), 2);
    }

    /** 按子类声明的第index个类型参数实例化 */
    static <T> T newTypeArgument(Class<?> voClass, int index) {
        try {
            // The target type needs a no-arg constructor that can be reached; the cast is
            // unchecked, so T is decided by what the caller assigns the value to.
            return (T) GenericTool.getSuperClassGenricType(voClass, index).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Wraps every reflective failure in an unchecked exception, so VO constructors need
            // not declare checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    public S getSearch() {
        return search;
    }

    public void setSearch(S search) {
        this.search = search;
    }

    /**
     * Pushes the search in on each call, so a value passed to setSearch is picked up without any
     * further step.
     */
    public Q getQuery() {
        query.setSearchObject(search);
        return query;
    }

    public E getResult() {
        return result;
    }

    public void setResult(E result) {
        this.result = result;
    }

    public List<E> getEntities() {
        return entities;
    }

    public void setEntities(List<E> entities) {
        this.entities = entities;
    }

    public String[] getProperties() {
        return properties;
    }

    public void setProperties(String... properties) {
        this.properties = properties;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
