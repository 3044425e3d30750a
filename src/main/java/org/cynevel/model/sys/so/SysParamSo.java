/*
 * Parameter record plus a cacheKey string; SysParamQuery reads its search values from this type.
 */
package org.cynevel.model.sys.so;

import org.cynevel.model.sys.po.SysParam;

/**
 * 参数搜索与缓存对象
 */
public class SysParamSo extends SysParam {

    private String cacheKey;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
