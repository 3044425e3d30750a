/*
 * User service on top of CRUD. It covers existence and password checks, username lookups, roles
 * and permissions, status, the getBackUserIds id set, real-name checks and login-failure counting.
 */
package org.cynevel.iservice.security.privilege;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.Pair;
import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.vo.SysUserListVo;
import org.cynevel.model.security.privilege.vo.SysUserStatusVo;
import org.cynevel.model.security.privilege.vo.SysUserVo;

/**
 * 用户信息、角色与权限
 */
public interface ISysUserService extends IBaseService<SysUserListVo, SysUserVo, SysUser, Integer> {

    boolean isExists(SysUserVo sysUserVo);

    boolean checkPassword(SysUserVo sysUserVo);

    /**
     * findByUsername yields one SysUser, while likeByUsername yields a list.
     */
    SysUser findByUsername(SysUserVo user);

    List<SysUser> likeByUsername(SysUserVo user);

    /**
     * Roles and permissions come back as string Sets, so each appears once.
     */
    Set<String> findRoles(SysUserVo sysUserVo);

    Set<String> findPermissions(SysUserVo sysUserVo);

    /**
     * Maps each string key to a pair of a string and a boolean.
     */
    Map<String, Pair<String, Boolean>> findPermissionMapping(SysUserVo sysUserVo);

    SysUserStatusVo getStatus(SysUserVo sysUserVo);

    Set<Integer> getBackUserIds(SysUserListVo listVo);

    /**
     * Returns an int for the login error count increment of the user in the VO.
     */
    int incLoginErrorTimes(SysUserVo vo);

    boolean isExistRealName(SysUserVo sysUserVo);
}
