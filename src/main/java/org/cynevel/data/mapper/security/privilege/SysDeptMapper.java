package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysDept;

/**
 * 部门 sys_dept
 */
public interface SysDeptMapper extends IBaseMapper<SysDept, Integer> {
}
