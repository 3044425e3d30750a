package org.cynevel.data.mapper.security.privilege;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysUserRole;

/**
 * 用户角色 sys_user_role
 */
public interface SysUserRoleMapper extends IBaseMapper<SysUserRole, Integer> {

    /**
     * Shared head of both url queries. DISTINCT keeps one id per user even when several of that
     * user's roles or resources match the url. Extra joins must go before the WHERE.
     */
    String BY_URL = "SELECT DISTINCT ur.user_id FROM sys_user_role ur"
            + " JOIN sys_role_resource rr ON rr.role_id = ur.role_id"
            + " JOIN sys_resource r ON r.id = rr.resource_id";

    /**
     * ids of the users having a role that holds a resource of this url
     */
    @Select(BY_URL + " WHERE r.url = #{url} ORDER BY ur.user_id")
    List<Integer> findUserIdByUrl(String url);

    /**
     * as findUserIdByUrl, for the users of one site (keys url, siteId)
     */
    @Select(BY_URL + " JOIN sys_user u ON u.id = ur.user_id"
            + " WHERE r.url = #{url} AND u.site_id = #{siteId} ORDER BY ur.user_id")
    List<Integer> findUserIdByUrlAndSiteId(Map<String, Object> map);
}
