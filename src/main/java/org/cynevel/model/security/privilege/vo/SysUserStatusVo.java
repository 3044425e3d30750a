/*
 * Pairs a user status with an optional freeze reason code; there are no setters, so values are
 * fixed at construction.
 */
package org.cynevel.model.security.privilege.vo;

import java.io.Serializable;

import org.cynevel.model.security.privilege.po.SysUserStatus;

/**
 * 用户状态；冻结时带冻结原因码
 */
public class SysUserStatusVo implements Serializable {

    private SysUserStatus status;
    private String freezeCode;

    /**
     * Leaves freezeCode null, for statuses that carry no freeze reason.
     */
    public SysUserStatusVo(SysUserStatus status) {
        this.status = status;
    }

    public SysUserStatusVo(SysUserStatus status, String freezeCode) {
        this.status = status;
        this.freezeCode = freezeCode;
    }

    public SysUserStatus getStatus() {
        return status;
    }

    public String getFreezeCode() {
        return freezeCode;
    }
}
