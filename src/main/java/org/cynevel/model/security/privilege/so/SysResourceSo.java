/*
 * Resource search object: every SysResource field plus a role id, a user id and a list of resource
 * ids to filter by.
 */
package org.cynevel.model.security.privilege.so;

import java.util.List;

import org.cynevel.model.security.privilege.po.SysResource;

/**
 * 资源搜索对象
 */
public class SysResourceSo extends SysResource {

    private Integer roleId;
    /**
     * Read by SysResourceQuery as the userId that the user menu criteria match.
     */
    private Integer userId;
    /**
     * Stored as given, so the caller keeps the same list and later changes to it show here.
     */
    private List<Integer> resourceIds;

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<Integer> getResourceIds() {
        return resourceIds;
    }

    public void setResourceIds(List<Integer> resourceIds) {
        this.resourceIds = resourceIds;
    }
}
