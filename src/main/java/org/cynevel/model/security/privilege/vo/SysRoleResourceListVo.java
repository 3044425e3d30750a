package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysRoleResource;

/**
 * 角色资源列表VO
 */
public class SysRoleResourceListVo extends BaseListVo<SysRoleResource, SysRoleResource, BaseQuery<SysRoleResource>> {
}
