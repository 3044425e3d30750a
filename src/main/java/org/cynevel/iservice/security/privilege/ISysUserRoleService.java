/*
 * User-role service adding three user-id lookups to CRUD: by role, by resource URL, and by URL
 * within one site. Each takes a SysUserRoleVo and returns a List of ids.
 */
package org.cynevel.iservice.security.privilege;

import java.util.List;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.security.privilege.po.SysUserRole;
import org.cynevel.model.security.privilege.vo.SysUserRoleListVo;
import org.cynevel.model.security.privilege.vo.SysUserRoleVo;

/**
 * 用户角色
 */
public interface ISysUserRoleService extends IBaseService<SysUserRoleListVo, SysUserRoleVo, SysUserRole, Integer> {

    List<Integer> getSysUserIdsByRoleId(SysUserRoleVo vo);

    List<Integer> findUserIdByUrl(SysUserRoleVo vo);

    List<Integer> findUserIdByUrlAndSiteId(SysUserRoleVo vo);
}
