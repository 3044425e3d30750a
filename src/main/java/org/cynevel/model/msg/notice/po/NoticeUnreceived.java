/*
 * Holds one record per user of sends not yet received, identified through IEntity by an Integer
 * id. The class only carries data: each field has a plain getter and setter with no checks, so
 * callers do any splitting of sendIds or validation of publishMethod.
 */
package org.cynevel.model.msg.notice.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户未接收的发件，sendIds为逗号分隔的发件id
 */
public class NoticeUnreceived implements IEntity<Integer> {

    private Integer id;
    private Integer userId;
    /**
     * Publish method is stored as a plain string here, while NoticeVo and NoticeMsg key their data
     * by the NoticePublishMethod enum.
     */
    private String publishMethod;
    private String sendIds;
    private Date createTime;
    private Date updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getPublishMethod() {
        return publishMethod;
    }

    public void setPublishMethod(String publishMethod) {
        this.publishMethod = publishMethod;
    }

    public String getSendIds() {
        return sendIds;
    }

    public void setSendIds(String sendIds) {
        this.sendIds = sendIds;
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
}
