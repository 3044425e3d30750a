package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysRoleResource;

/**
 * 角色资源VO
 */
public class SysRoleResourceVo extends BaseObjectVo<SysRoleResource, SysRoleResource, BaseQuery<SysRoleResource>> {
}
