/*
 * Service contract for list operator button configuration. Besides the inherited CRUD and search
 * operations, it adds one lookup, load, which takes subsystem, site, operation type and class
 * name.
 */
package org.cynevel.iservice.listop;

import java.util.Map;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.listop.po.SysListOperator;
import org.cynevel.model.listop.so.SysListOperatorSo;
import org.cynevel.model.listop.vo.SysListOperatorListVo;
import org.cynevel.model.listop.vo.SysListOperatorVo;

/**
 * 列表操作按钮配置
 */
public interface ISysListOperatorService
        extends IBaseService<SysListOperatorListVo, SysListOperatorVo, SysListOperator, Integer> {

    /**
     * Returns a two-level map with string keys at both levels, ending in SysListOperatorSo values.
     */
    Map<String, Map<String, SysListOperatorSo>> load(String subsysCode, Integer siteId, Integer opType,
            String classFullName);
}
