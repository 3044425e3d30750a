package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.VSysUserRole;

/**
 * 用户角色视图VO
 */
public class VSysUserRoleVo extends BaseObjectVo<VSysUserRole, VSysUserRole, BaseQuery<VSysUserRole>> {
}
