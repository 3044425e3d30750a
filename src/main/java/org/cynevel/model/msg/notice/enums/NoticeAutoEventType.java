/*
 * Automatic event types, serialized by constant name, for example ACCOUNT_LOCKED as
 * "ACCOUNT_LOCKED".
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 系统自动发送的事件类型；code即枚举名
 */
public enum NoticeAutoEventType implements INoticeAutoEventType {
    ACCOUNT_LOCKED;

    @Override
    public String getCode() {
        return name();
    }
}
