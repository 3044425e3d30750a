package org.cynevel.data.mapper.listop;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.listop.po.SysListOperator;

/**
 * 列表操作按钮 sys_list_operator
 */
public interface SysListOperatorMapper extends IBaseMapper<SysListOperator, Integer> {
}
