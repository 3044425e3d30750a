/*
 * Receive states as single-digit string codes.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 收件状态
 */
public enum NoticeReceiveStatus {

    UNCLAIMED("0"),
    CLAIMED("1"),
    DELETED("2");

    /**
     * NoticeReceive keeps this code in its String status field, not the enum itself.
     */
    private final String code;

    NoticeReceiveStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
