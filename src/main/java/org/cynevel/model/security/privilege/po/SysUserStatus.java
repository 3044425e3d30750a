/*
 * Enum of user statuses, each paired with a fixed string code.
 */
package org.cynevel.model.security.privilege.po;

/**
 * 用户状态
 */
public enum SysUserStatus {

    NORMAL("1"),
    LOCKED("2");

    private final String code;

    SysUserStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 按code取枚举，找不到时为null
     */
    public static SysUserStatus enumOf(String code) {
        // Linear scan over the constants; because the comparison calls e.code.equals(code), a null
        // argument returns null instead of throwing, and enumOf("2") gives LOCKED while
        // enumOf("3") gives null.
        for (SysUserStatus e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
