/*
 * Join record linking one role to one resource by their Integer ids.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 角色资源
 */
public class SysRoleResource implements IEntity<Integer> {

    private Integer id;
    private Integer roleId;
    private Integer resourceId;

    /**
     * Leaves id, roleId and resourceId all null.
     */
    public SysRoleResource() {
    }

    /**
     * Sets only roleId and resourceId; id stays null until set separately.
     */
    public SysRoleResource(Integer roleId, Integer resourceId) {
        this.roleId = roleId;
        this.resourceId = resourceId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }
}
