/*
 * Contract for submitting one business audit log, reporting a boolean outcome.
 */
package org.cynevel.iservice.log.audit;

import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 业务审计日志：提交到MQ
 */
public interface IAuditService {

    boolean submit(SysAuditLog sysAuditLog);
}
