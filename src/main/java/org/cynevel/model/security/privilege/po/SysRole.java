/*
 * Role entity keyed by an Integer id, with a display name, a code, the subsystem and site it
 * belongs to, an Integer status, and the creating user's id and creation time.
 */
package org.cynevel.model.security.privilege.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 角色
 */
public class SysRole implements IEntity<Integer> {

    private Integer id;
    private String name;
    private String code;
    private String subsysCode;
    /**
     * Integer here, unlike the Boolean status of SysResource and the String status of SysUser, so
     * status values can't be copied between these types without conversion.
     */
    private Integer status;
    private Integer siteId;
    /**
     * java.util.Date is mutable and the getter returns the stored instance, so changing the
     * returned value changes this role's creation time.
     */
    private Date createTime;
    /**
     * Holds the creating user's id as an Integer, not a SysUser object.
     */
    private Integer createUser;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubsysCode() {
        return subsysCode;
    }

    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Integer createUser) {
        this.createUser = createUser;
    }
}
