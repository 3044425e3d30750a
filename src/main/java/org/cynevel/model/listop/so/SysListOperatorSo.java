/*
 * Cache form of a list operation configuration: it inherits every entity field and adds the key it
 * is stored under.
 */
package org.cynevel.model.listop.so;

import org.cynevel.model.listop.po.SysListOperator;

/**
 * 列表操作配置的缓存对象
 */
public class SysListOperatorSo extends SysListOperator {

    /**
     * Not part of the entity's own fields; it is set separately from them.
     */
    private String cacheKey;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
