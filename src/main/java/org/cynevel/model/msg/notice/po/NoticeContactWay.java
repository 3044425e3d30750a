/*
 * Entity for one contact entry of a user: type, value, priority and status.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户联系方式
 */
public class NoticeContactWay implements IEntity<Integer> {

    private Integer id;
    private Integer userId;
    /**
     * Free string; nothing in this class restricts its values.
     */
    private String contactType;
    private String contactValue;
    /**
     * Boxed, so it may be null; this class defines no ordering rule for it.
     */
    private Integer priority;
    /**
     * Stored as a string; compare it against STATUS_CONTACTABLE, not a literal.
     */
    private String status;

    /** 可联系状态 */
    public static final String STATUS_CONTACTABLE = "1";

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

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContactValue() {
        return contactValue;
    }

    public void setContactValue(String contactValue) {
        this.contactValue = contactValue;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
