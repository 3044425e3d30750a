/*
 * Send states as single-digit string codes.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 发件状态；code按生命周期递增，状态只能前进
 */
public enum NoticeSendStatus {

    UNSENT("0"),
    SENT_TO_MQ("1"),
    FAIL_FINALLY("2"),
    CANCEL("3");

    /**
     * Codes run from "0" to "3" in declaration order, so comparing the strings gives the same
     * order as comparing ordinals.
     */
    private final String code;

    NoticeSendStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
