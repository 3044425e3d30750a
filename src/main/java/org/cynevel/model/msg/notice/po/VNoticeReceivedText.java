/*
 * Maps one row of the received-notice view, joining a receipt's receiver, status and time with the
 * publish method and the title and content of its notice text. It implements IEntity with an
 * Integer id and holds no logic; each property is read and written as is.
 */
package org.cynevel.model.msg.notice.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 收件视图 v_notice_received_text，id为收件id
 */
public class VNoticeReceivedText implements IEntity<Integer> {

    private Integer id;
    private Integer receiverId;
    /**
     * Receive status is kept as a free string; this class enforces no set of values and no
     * ordering.
     */
    private String receiveStatus;
    private Date receiveTime;
    private String publishMethod;
    private String title;
    private String content;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Integer receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getPublishMethod() {
        return publishMethod;
    }

    public void setPublishMethod(String publishMethod) {
        this.publishMethod = publishMethod;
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
