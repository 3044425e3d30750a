package org.cynevel.iservice.security.privilege;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.security.privilege.po.VSysUserRole;
import org.cynevel.model.security.privilege.vo.VSysUserRoleListVo;
import org.cynevel.model.security.privilege.vo.VSysUserRoleVo;

/**
 * 用户角色视图
 */
public interface IVSysUserRoleService extends IBaseService<VSysUserRoleListVo, VSysUserRoleVo, VSysUserRole, Integer> {
}
