/*
 * Persistent log entry of a payment operation: who acted, from which address, on which order, with
 * a description, a parameter string and the time. Unlike most entities here it implements IEntity
 * with a String id, so the id type must stay String wherever these rows are stored or looked up.
 */
package org.cynevel.model.pay.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 支付日志
 */
public class PayLog implements IEntity<String> {

    private String id;
    private String userName;
    private String operateIp;
    /**
     * Order id is a String, independent of the entity's own String id.
     */
    private String orderId;
    private String description;
    private String objectParams;
    /**
     * Center, site and master ids are nullable Integers, so an unset level is null rather than 0.
     */
    private Integer centerId;
    private Integer siteId;
    private Integer masterId;
    /**
     * User id is stored beside userName, and no code here keeps the two consistent.
     */
    private Integer userId;
    private Date operateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOperateIp() {
        return operateIp;
    }

    public void setOperateIp(String operateIp) {
        this.operateIp = operateIp;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getObjectParams() {
        return objectParams;
    }

    public void setObjectParams(String objectParams) {
        this.objectParams = objectParams;
    }

    public Integer getCenterId() {
        return centerId;
    }

    public void setCenterId(Integer centerId) {
        this.centerId = centerId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getMasterId() {
        return masterId;
    }

    public void setMasterId(Integer masterId) {
        this.masterId = masterId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }
}
