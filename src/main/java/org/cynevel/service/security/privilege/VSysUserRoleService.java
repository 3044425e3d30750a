package org.cynevel.service.security.privilege;

import org.cynevel.data.mapper.security.privilege.VSysUserRoleMapper;
import org.cynevel.iservice.security.privilege.IVSysUserRoleService;
import org.cynevel.model.security.privilege.po.VSysUserRole;
import org.cynevel.model.security.privilege.vo.VSysUserRoleListVo;
import org.cynevel.model.security.privilege.vo.VSysUserRoleVo;
import org.cynevel.service.support.BaseService;

/**
 * <pre>
 * 功能说明：子系统用户对应的角色
 * </pre>
 */
public class VSysUserRoleService extends BaseService<VSysUserRoleMapper, VSysUserRoleListVo, VSysUserRoleVo, VSysUserRole, Integer>
        implements IVSysUserRoleService {

}
