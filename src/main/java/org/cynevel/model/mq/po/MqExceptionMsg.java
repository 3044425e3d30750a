/*
 * Entity for a message whose consumption failed, keyed by the message id as a String. It stores
 * the topic, the body as JSON text, details of the latest attempt (content, consumer group, client
 * id, time), and the re-consumption result: success type, count, flag and success time. Each
 * detail is a single value, so a record keeps only the most recent attempt, not a history.
 */
package org.cynevel.model.mq.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * MQ消费异常消息，id为消息id
 */
public class MqExceptionMsg implements IEntity<String> {

    private String id;
    private String topic;
    /**
     * Body kept as a JSON string; nothing in this class parses or validates it.
     */
    private String msgBodyJson;
    /**
     * Single-valued like the other last* fields, so storing a new attempt replaces the previous
     * one.
     */
    private String lastContent;
    private String lastConsumerGroup;
    private String lastConsumerClientid;
    private String reconsumeSuccessType;
    /**
     * Boxed, so it may be null before any count has been stored.
     */
    private Integer reconsumeTimes;
    private Date lastTime;
    /**
     * Boxed flag: null, true and false are three distinct states.
     */
    private Boolean isReconsumeSuccess;
    /**
     * Set independently of lastTime; nothing in this class ties it to isReconsumeSuccess.
     */
    private Date successTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMsgBodyJson() {
        return msgBodyJson;
    }

    public void setMsgBodyJson(String msgBodyJson) {
        this.msgBodyJson = msgBodyJson;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getLastConsumerGroup() {
        return lastConsumerGroup;
    }

    public void setLastConsumerGroup(String lastConsumerGroup) {
        this.lastConsumerGroup = lastConsumerGroup;
    }

    public String getLastConsumerClientid() {
        return lastConsumerClientid;
    }

    public void setLastConsumerClientid(String lastConsumerClientid) {
        this.lastConsumerClientid = lastConsumerClientid;
    }

    public String getReconsumeSuccessType() {
        return reconsumeSuccessType;
    }

    public void setReconsumeSuccessType(String reconsumeSuccessType) {
        this.reconsumeSuccessType = reconsumeSuccessType;
    }

    public Integer getReconsumeTimes() {
        return reconsumeTimes;
    }

    public void setReconsumeTimes(Integer reconsumeTimes) {
        this.reconsumeTimes = reconsumeTimes;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public Boolean getIsReconsumeSuccess() {
        return isReconsumeSuccess;
    }

    public void setIsReconsumeSuccess(Boolean isReconsumeSuccess) {
        this.isReconsumeSuccess = isReconsumeSuccess;
    }

    public Date getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Date successTime) {
        this.successTime = successTime;
    }
}
