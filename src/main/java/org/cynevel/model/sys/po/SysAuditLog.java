/*
 * Audit log entry keyed by a String id rather than an Integer. It records the module and operation
 * type, a description and content, who acted (operator id, name and IP) and when. All values are
 * stored as given; the name and IP are not derived from the operator id.
 */
package org.cynevel.model.sys.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 审计日志
 */
public class SysAuditLog implements IEntity<String> {

    private String id;
    private String module;
    private String operateType;
    private String description;
    private String content;
    /**
     * Integer id of the acting user, kept beside the name and IP rather than replacing them.
     */
    private Integer operatorId;
    private String operatorName;
    private String operatorIp;
    /**
     * java.util.Date is mutable and the getter returns the stored instance, so changing the
     * returned value changes the logged time.
     */
    private Date operateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorIp() {
        return operatorIp;
    }

    public void setOperatorIp(String operatorIp) {
        this.operatorIp = operatorIp;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }
}
