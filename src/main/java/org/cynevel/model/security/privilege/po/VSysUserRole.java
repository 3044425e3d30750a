/*
 * Row of the user role view whose id is the user-role record id, combining that record's userId
 * and roleId with a username, site id, subsystem code and role code. The id does not identify the
 * user or the role, so code looking up either must use userId or roleId instead.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户角色视图 v_sys_user_role，id为用户角色id
 */
public class VSysUserRole implements IEntity<Integer> {

    /**
     * Id of the user-role record, neither the user id nor the role id.
     */
    private Integer id;
    private Integer userId;
    private Integer roleId;
    private String username;
    private Integer siteId;
    private String subsysCode;
    private String roleCode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getSubsysCode() {
        return subsysCode;
    }

    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
