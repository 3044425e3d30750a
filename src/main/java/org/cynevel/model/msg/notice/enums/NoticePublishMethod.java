/*
 * Ways a notice is published, each tied to a lowercase code that enumOf maps back to the constant.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 通知发布方式
 */
public enum NoticePublishMethod {

    SITE_MSG("site_msg"),
    COMET("comet"),
    EMAIL("email"),
    SMS("sms");

    private final String code;

    NoticePublishMethod(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 按code取枚举，找不到时为null
     */
    public static NoticePublishMethod enumOf(String code) {
        // Linear scan over four constants with a case-sensitive match: "email" gives EMAIL, while
        // "EMAIL" or null gives null.
        for (NoticePublishMethod e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
