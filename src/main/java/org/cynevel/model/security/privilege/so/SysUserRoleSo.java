package org.cynevel.model.security.privilege.so;

import org.cynevel.model.security.privilege.po.SysUserRole;

/**
 * 用户角色搜索对象
 */
public class SysUserRoleSo extends SysUserRole {
}
