/*
 * Serializable value pairing one locale with its notice title and content; NoticeHistoryDetail
 * keys these by locale string in its localeTmplMap.
 */
package org.cynevel.model.msg.notice.vo;

import java.io.Serializable;

/**
 * 某语言的通知标题与内容
 */
public class NoticeLocaleTmpl implements Serializable {

    /**
     * Locale is held both here and as the map key, and nothing keeps the two in step.
     */
    private String locale;
    private String title;
    private String content;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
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
}
