/*
 * Resource record, a menu entry or permission, keyed by an Integer id. It stores a parent id and
 * sort number for placing the resource among others, the subsystem it belongs to, its url and
 * permission string, and status and privilege flags.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 资源（菜单/权限）
 */
public class SysResource implements IEntity<Integer> {

    private Integer id;
    /**
     * Integer wrapper, so null is allowed; in the user resource view a null parent id is what
     * marks a root resource.
     */
    private Integer parentId;
    private String name;
    private String subsysCode;
    /**
     * Boolean wrapper, so a resource can have true, false or null status, and code must not unbox
     * it without a null check.
     */
    private Boolean status;
    private Integer sortNum;
    private String url;
    private String permission;
    private Boolean privilege;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Boolean getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Boolean privilege) {
        this.privilege = privilege;
    }
}
