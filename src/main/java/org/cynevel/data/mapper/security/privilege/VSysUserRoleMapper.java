package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.VSysUserRole;

/**
 * 用户角色视图 v_sys_user_role（只读）
 */
public interface VSysUserRoleMapper extends IBaseMapper<VSysUserRole, Integer> {
}
