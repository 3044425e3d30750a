/*
 * Entity for one delivered copy of a notice: receiver id and username, the send it came from, a
 * status code and a creation time.
 */
package org.cynevel.model.msg.notice.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 收件
 */
public class NoticeReceive implements IEntity<Integer> {

    private Integer id;
    private Integer receiverId;
    private String receiverUsername;
    /**
     * Plain Integer; nothing here enforces that it matches a NoticeSend id.
     */
    private Integer sendId;
    /**
     * A String, so any text is accepted; NoticeReceiveStatus defines the codes "0", "1" and "2".
     */
    private String status;
    private Date createTime;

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

    public String getReceiverUsername() {
        return receiverUsername;
    }

    public void setReceiverUsername(String receiverUsername) {
        this.receiverUsername = receiverUsername;
    }

    public Integer getSendId() {
        return sendId;
    }

    public void setSendId(Integer sendId) {
        this.sendId = sendId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
