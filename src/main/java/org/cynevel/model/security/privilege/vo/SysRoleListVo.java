package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysRole;
import org.cynevel.model.security.privilege.so.SysRoleSo;

/**
 * 角色列表VO
 */
public class SysRoleListVo extends BaseListVo<SysRole, SysRoleSo, BaseQuery<SysRoleSo>> {
}
