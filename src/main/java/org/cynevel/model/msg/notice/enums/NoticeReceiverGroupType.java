/*
 * Receiver group kinds, each with a lowercase code and a flag saying whether a group id is needed.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 接收组类型；hasGroupId为真时按组id（如用户id）发送
 */
public enum NoticeReceiverGroupType {

    /**
     * The only constant whose flag is true; each other kind needs no group id.
     */
    USER("user", true),
    ALL_FRONT("all_front", false),
    ONLINE_FRONT("online_front", false),
    OFFLINE_FRONT("offline_front", false),
    GUEST("guest", false),
    ALL_BACK("all_back", false),
    ONLINE_BACK("online_back", false),
    OFFLINE_BACK("offline_back", false);

    private final String code;
    private final boolean hasGroupId;

    NoticeReceiverGroupType(String code, boolean hasGroupId) {
        this.code = code;
        this.hasGroupId = hasGroupId;
    }

    public String getCode() {
        return code;
    }

    /**
     * Tells whether NoticeSend's receiverGroupId is needed for this kind.
     */
    public boolean hasGroupId() {
        return hasGroupId;
    }

    /**
     * 按code取枚举，找不到时为null
     */
    public static NoticeReceiverGroupType enumOf(String code) {
        // Case-sensitive code match; an unknown code or null gives null, for example "guest" gives
        // GUEST and "GUEST" gives null.
        for (NoticeReceiverGroupType e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
