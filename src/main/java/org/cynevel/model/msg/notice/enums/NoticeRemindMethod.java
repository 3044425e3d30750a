/*
 * Reminder styles for pushed messages, each mapped to a lowercase code.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 推送消息的提醒方式
 */
public enum NoticeRemindMethod {

    POPUP("popup"),
    SOUND("sound");

    private final String code;

    NoticeRemindMethod(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
