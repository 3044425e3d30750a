/*
 * Maps one row of the sent-notice view, flattening a send record with its notice text's title,
 * content and event type into one object keyed by an Integer id. Its search subclass is what
 * VNoticeSendTextListVo reads when it builds publish-history query parameters from createUser,
 * publishMethod, eventType, status and locale. The class only stores values, and scheduling fields
 * such as cronExp and jobCode are carried as plain strings that are not parsed or checked here.
 */
package org.cynevel.model.msg.notice.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 发件视图 v_notice_send_text，id为发件id
 */
public class VNoticeSendText implements IEntity<Integer> {

    private Integer id;
    /**
     * Id of the notice text row; the title and content fields below come with it for the single
     * locale held in locale.
     */
    private Integer textId;
    /**
     * Receiver group type is a string code here, whereas NoticeVo keys its receiverGroups by the
     * NoticeReceiverGroupType enum, so any conversion happens outside this class.
     */
    private String receiverGroupType;
    private Integer receiverGroupId;
    private String publishMethod;
    private String locale;
    private String status;
    private String remindMethod;
    /**
     * Cron expression and job code are kept as strings; nothing here checks that they are present
     * together or that they are valid.
     */
    private String cronExp;
    private String jobCode;
    private Date sendTime;
    private String title;
    private String content;
    private String eventType;
    private Date createTime;
    private Integer createUser;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTextId() {
        return textId;
    }

    public void setTextId(Integer textId) {
        this.textId = textId;
    }

    public String getReceiverGroupType() {
        return receiverGroupType;
    }

    public void setReceiverGroupType(String receiverGroupType) {
        this.receiverGroupType = receiverGroupType;
    }

    public Integer getReceiverGroupId() {
        return receiverGroupId;
    }

    public void setReceiverGroupId(Integer receiverGroupId) {
        this.receiverGroupId = receiverGroupId;
    }

    public String getPublishMethod() {
        return publishMethod;
    }

    public void setPublishMethod(String publishMethod) {
        this.publishMethod = publishMethod;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemindMethod() {
        return remindMethod;
    }

    public void setRemindMethod(String remindMethod) {
        this.remindMethod = remindMethod;
    }

    public String getCronExp() {
        return cronExp;
    }

    public void setCronExp(String cronExp) {
        this.cronExp = cronExp;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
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

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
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
}
