package org.cynevel.data.mapper.security.privilege;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.VSysUserResource;

/**
 * 用户资源视图 v_sys_user_resource（只读）
 */
public interface VSysUserResourceMapper extends IBaseMapper<VSysUserResource, Integer> {

    /**
     * every active resource of a subsystem, shaped as view rows of the given user and site (keys userId,
     * siteId, subsysCode); for menus built without a user
     */
    @Select("SELECT r.id, CAST(#{userId} AS integer) AS user_id, CAST(#{siteId} AS integer) AS site_id,"
            + " r.subsys_code, r.status, r.name AS resource_name, r.url AS resource_url, r.permission,"
            + " r.parent_id AS resource_parent_id, r.sort_num AS resource_sort_num, r.privilege"
            + " FROM sys_resource r WHERE r.subsys_code = #{subsysCode} AND r.status = TRUE"
            + " ORDER BY r.parent_id NULLS FIRST, r.sort_num, r.id")
    List<VSysUserResource> getResourceBySubSysCode(Map<String, Object> map);
}
