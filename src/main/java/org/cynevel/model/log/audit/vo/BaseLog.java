/*
 * Serializable audit entry carrying a description and content; voToEntity merges it with
 * annotation values and operator details into a new SysAuditLog.
 */
package org.cynevel.model.log.audit.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import org.cynevel.commons.init.context.Operator;
import org.cynevel.model.log.audit.annotation.IAudit;
import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 一条审计日志：描述与内容
 */
public class BaseLog implements Serializable {

    private String description;
    private String content;

    /**
     * 合并日志、注解与操作人为审计日志实体，id为新的uuid
     */
    public SysAuditLog voToEntity(IAudit audit, Operator operator) {
        SysAuditLog log = new SysAuditLog();
        // Random UUID with its four hyphens removed, leaving a 32-character hex id.
        log.setId(UUID.randomUUID().toString().replace("-", ""));
        log.setModule(audit.module());
        log.setOperateType(audit.operateType());
        // A log description that is null or "" gives way to the annotation's description; a
        // non-empty one always wins.
        log.setDescription(description == null || description.isEmpty() ? audit.description() : description);
        log.setContent(content);
        // With no operator, the operator id, name and IP are left unset on the entity.
        if (operator != null) {
            log.setOperatorId(operator.getUserId());
            log.setOperatorName(operator.getUsername());
            log.setOperatorIp(operator.getIp());
        }
        // Stamped when the entity is built, not taken from the log entry.
        log.setOperateTime(new Date());
        return log;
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
}
