/*
 * Carries the title, content and remind method of one pushed message as a serializable value.
 */
package org.cynevel.model.msg.notice.vo;

import java.io.Serializable;

/**
 * 推送消息
 */
public class CometMsg implements Serializable {

    private String title;
    private String content;
    private String remindMethod;

    /**
     * As the only constructor, it removes the implicit no-argument one, so every instance must be
     * built with all three values, which may still be null.
     */
    public CometMsg(String title, String content, String remindMethod) {
        this.title = title;
        this.content = content;
        this.remindMethod = remindMethod;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemindMethod() {
        return remindMethod;
    }

    public void setRemindMethod(String remindMethod) {
        this.remindMethod = remindMethod;
    }
}
