/*
 * Entity for the body of a notice: it links to a template, keeps the template's title and content
 * next to the final title and content, and records the parameters, remarks, event type, publish
 * method, locale and creator.
 */
package org.cynevel.model.msg.notice.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 通知正文
 */
public class NoticeText implements IEntity<Integer> {

    private Integer id;
    /**
     * Integer reference; nothing here enforces that the template exists.
     */
    private Integer tmplId;
    private String locale;
    /**
     * Kept alongside title so the template text and the final text can differ.
     */
    private String tmplTitle;
    private String tmplContent;
    /**
     * Final title, stored separately from tmplTitle; this class does not derive it.
     */
    private String title;
    private String content;
    /**
     * Parameters held as a single string; this class does not parse them.
     */
    private String tmplParams;
    private String remarks;
    /**
     * A string; INoticeEventType.of maps it back to a built-in event type, or to null if no
     * constant matches.
     */
    private String eventType;
    /**
     * NoticePublishMethod.enumOf maps this back to the constant.
     */
    private String publishMethod;
    private Date createTime;
    /**
     * Creator id as an Integer; createUsername holds the matching name separately, and nothing
     * keeps the two in sync.
     */
    private Integer createUser;
    private String createUsername;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTmplId() {
        return tmplId;
    }

    public void setTmplId(Integer tmplId) {
        this.tmplId = tmplId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTmplTitle() {
        return tmplTitle;
    }

    public void setTmplTitle(String tmplTitle) {
        this.tmplTitle = tmplTitle;
    }

    public String getTmplContent() {
        return tmplContent;
    }

    public void setTmplContent(String tmplContent) {
        this.tmplContent = tmplContent;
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

    public String getTmplParams() {
        return tmplParams;
    }

    public void setTmplParams(String tmplParams) {
        this.tmplParams = tmplParams;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getPublishMethod() {
        return publishMethod;
    }

    public void setPublishMethod(String publishMethod) {
        this.publishMethod = publishMethod;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Integer createUser) {
        this.createUser = createUser;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }
}
