package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.VSysUserRole;

/**
 * 用户角色视图列表VO
 */
public class VSysUserRoleListVo extends BaseListVo<VSysUserRole, VSysUserRole, BaseQuery<VSysUserRole>> {
}
