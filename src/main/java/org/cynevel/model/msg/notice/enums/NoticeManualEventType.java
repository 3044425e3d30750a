/*
 * Manual event types, serialized by constant name, for example ANNOUNCEMENT as "ANNOUNCEMENT".
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 人工发送的事件类型；code即枚举名
 */
public enum NoticeManualEventType implements INoticeManualEventType {
    ANNOUNCEMENT;

    @Override
    public String getCode() {
        return name();
    }
}
