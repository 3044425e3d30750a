/*
 * User entity whose identity is its id alone: equals and hashCode compare only id, so two objects
 * with the same id count as the same user whatever their other fields hold. Besides identity it
 * stores login data, subsystem and site, an owning upper user through ownerId, a status string, a
 * freeze window with a reason code, a default locale and a count of failed logins.
 */
package org.cynevel.model.security.privilege.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户；ownerId为所属上级用户，相同id视为同一用户
 */
public class SysUser implements IEntity<Integer> {

    private Integer id;
    private String username;
    private String password;
    private String realName;
    private String userType;
    private String subsysCode;
    private Integer siteId;
    private Integer ownerId;
    /**
     * Stored as a string; SysUserStatus.enumOf turns such a code into an enum constant, or null
     * when no constant has that code.
     */
    private String status;
    private Date freezeStartTime;
    private Date freezeEndTime;
    private String freezeCode;
    private String defaultLocale;
    /**
     * Integer wrapper, null until set, so arithmetic on it needs a null check first.
     */
    private Integer loginErrorTimes;

    @Override
    public boolean equals(Object o) {
        // The same reference is always equal; otherwise the other object must be a SysUser and
        // this id must be non-null and equal to its id. Two users with null ids are equal only
        // when they are one object, so two new unsaved users with the same username are not equal.
        return this == o || id != null && o instanceof SysUser && id.equals(((SysUser) o).id);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash while id is null, matching equals, which treats an id-less user
        // as equal only to itself. Setting id later changes the hash, so a user put into a HashSet
        // before getting an id may not be found there afterwards.
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSubsysCode() {
        return subsysCode;
    }

    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getFreezeStartTime() {
        return freezeStartTime;
    }

    public void setFreezeStartTime(Date freezeStartTime) {
        this.freezeStartTime = freezeStartTime;
    }

    public Date getFreezeEndTime() {
        return freezeEndTime;
    }

    public void setFreezeEndTime(Date freezeEndTime) {
        this.freezeEndTime = freezeEndTime;
    }

    public String getFreezeCode() {
        return freezeCode;
    }

    public void setFreezeCode(String freezeCode) {
        this.freezeCode = freezeCode;
    }

    public String getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(String defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public Integer getLoginErrorTimes() {
        return loginErrorTimes;
    }

    public void setLoginErrorTimes(Integer loginErrorTimes) {
        this.loginErrorTimes = loginErrorTimes;
    }
}
