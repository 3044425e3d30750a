/*
 * Dictionary entry extended with a cacheKey string, so an entry can carry its own key.
 */
package org.cynevel.model.sys.so;

import org.cynevel.model.sys.po.SysDict;

/**
 * 字典缓存对象
 */
public class SysDictSo extends SysDict {

    private String cacheKey;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
