package org.cynevel.model.security.privilege.so;

import org.cynevel.model.security.privilege.po.SysRole;

/**
 * 角色搜索对象
 */
public class SysRoleSo extends SysRole {
}
