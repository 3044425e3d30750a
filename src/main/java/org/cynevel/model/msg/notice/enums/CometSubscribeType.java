/*
 * Subscription channels for pushed messages, each mapped to a lowercase string code.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 推送订阅类型
 */
public enum CometSubscribeType {

    NOTICE("notice"),
    SITE_MSG("site_msg");

    /**
     * NoticeSend stores this kind of value as a plain string in cometSubscribeType.
     */
    private final String code;

    CometSubscribeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
