/*
 * Template kinds, each mapped to a lowercase code.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 模板类型
 */
public enum NoticeTmplType {

    MANUAL("manual"),
    AUTO("auto");

    private final String code;

    NoticeTmplType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
