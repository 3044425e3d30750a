package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysRole;
import org.cynevel.model.security.privilege.so.SysRoleSo;

/**
 * 角色VO
 */
public class SysRoleVo extends BaseObjectVo<SysRole, SysRoleSo, BaseQuery<SysRoleSo>> {
}
