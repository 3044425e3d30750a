/*
 * Row of the user resource view whose id is the resource id, not a row id, placing a user's id,
 * name, site and subsystem beside the resource's name, url, permission, parent, sort number,
 * status and privilege flag. SysResourceQuery's user menu criteria filter these rows by userId,
 * subsysCode and a TRUE status, and its root criteria also require a null resourceParentId.
 * Because id is the resource id, rows for different users who reach the same resource carry the
 * same id, so id alone does not tell such rows apart.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户资源视图 v_sys_user_resource，id为资源id
 */
public class VSysUserResource implements IEntity<Integer> {

    private Integer id;
    private Integer userId;
    private String username;
    private Integer siteId;
    private String subsysCode;
    /**
     * Compared with Boolean.TRUE by the user menu criteria, so rows where it is false or null are
     * left out of a user's menu.
     */
    private Boolean status;
    private String resourceName;
    private String resourceUrl;
    private String permission;
    /**
     * Null here marks a top-level resource for the user root resource criteria.
     */
    private Integer resourceParentId;
    private Integer resourceSortNum;
    private Boolean privilege;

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

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Integer getResourceParentId() {
        return resourceParentId;
    }

    public void setResourceParentId(Integer resourceParentId) {
        this.resourceParentId = resourceParentId;
    }

    public Integer getResourceSortNum() {
        return resourceSortNum;
    }

    public void setResourceSortNum(Integer resourceSortNum) {
        this.resourceSortNum = resourceSortNum;
    }

    public Boolean getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Boolean privilege) {
        this.privilege = privilege;
    }
}
