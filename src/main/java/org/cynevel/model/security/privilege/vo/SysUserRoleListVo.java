package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysUserRole;
import org.cynevel.model.security.privilege.so.SysUserRoleSo;

/**
 * 用户角色列表VO
 */
public class SysUserRoleListVo extends BaseListVo<SysUserRole, SysUserRoleSo, BaseQuery<SysUserRoleSo>> {
}
