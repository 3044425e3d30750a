package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysRole;

/**
 * 角色 sys_role
 */
public interface SysRoleMapper extends IBaseMapper<SysRole, Integer> {
}
