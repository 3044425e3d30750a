/*
 * Entity for one send job of a notice text: target group kind and id, publish method, locale,
 * status, remind method, an optional cron expression and job code, the resolved receivers, push
 * subscription type, timestamps and success and failure counts. Enum-like fields hold string
 * codes, not the enums.
 */
package org.cynevel.model.msg.notice.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 发件
 */
public class NoticeSend implements IEntity<Integer> {

    private Integer id;
    /**
     * Integer reference to a text record; nothing here enforces that the record exists.
     */
    private Integer textId;
    /**
     * Holds a group kind code; NoticeReceiverGroupType.enumOf maps it back and gives null for
     * unknown codes.
     */
    private String receiverGroupType;
    /**
     * Needed only when the group kind's hasGroupId() is true, which among the shown constants is
     * USER.
     */
    private Integer receiverGroupId;
    /**
     * NoticePublishMethod.enumOf turns this code back into the constant.
     */
    private String publishMethod;
    private String locale;
    /**
     * Holds a code such as NoticeSendStatus.UNSENT.getCode(), which is "0".
     */
    private String status;
    /**
     * Meant to hold a NoticeRemindMethod code, but nothing here enforces that.
     */
    private String remindMethod;
    /**
     * Plain string; nothing in this class parses or validates the expression.
     */
    private String cronExp;
    private String jobCode;
    /**
     * Stored as one string, not a list.
     */
    private String actualReceiver;
    /**
     * Holds a CometSubscribeType code, such as "notice".
     */
    private String cometSubscribeType;
    private Date createTime;
    /**
     * Updated independently of createTime; nothing here keeps the two in order.
     */
    private Date updateTime;
    /**
     * Boxed, so null is distinct from a count of zero; the same holds for failCount.
     */
    private Integer successCount;
    private Integer failCount;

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

    public String getActualReceiver() {
        return actualReceiver;
    }

    public void setActualReceiver(String actualReceiver) {
        this.actualReceiver = actualReceiver;
    }

    public String getCometSubscribeType() {
        return cometSubscribeType;
    }

    public void setCometSubscribeType(String cometSubscribeType) {
        this.cometSubscribeType = cometSubscribeType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }
}
