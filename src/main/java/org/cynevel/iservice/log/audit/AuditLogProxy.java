/*
 * Routes audit logs two ways. doSysLog wraps the whole list in one SysAuditLogVo for a single
 * batchInsert. doBussLog hands each log separately to IAuditService.submit. Both collaborators are
 * fixed at construction.
 */
package org.cynevel.iservice.log.audit;

import java.util.List;

import org.cynevel.iservice.sys.ISysAuditLogService;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.model.sys.vo.SysAuditLogVo;

/**
 * 审计日志分发：系统日志入库，业务日志逐条提交
 */
public class AuditLogProxy {

    private final IAuditService auditService;
    private final ISysAuditLogService sysAuditLogService;

    public AuditLogProxy(IAuditService auditService, ISysAuditLogService sysAuditLogService) {
        this.auditService = auditService;
        this.sysAuditLogService = sysAuditLogService;
    }

    public void doSysLog(List<SysAuditLog> logs) {
        // Null or empty input returns before a VO is built, so no empty batch insert is issued.
        if (logs == null || logs.isEmpty()) {
            return;
        }
        SysAuditLogVo vo = new SysAuditLogVo();
        vo.setEntities(logs);
        sysAuditLogService.batchInsert(vo);
    }

    public void doBussLog(List<SysAuditLog> logs) {
        // Only null is skipped here; an empty list loops zero times. Each log is submitted
        // whatever the earlier submit calls returned.
        if (logs == null) {
            return;
        }
        for (SysAuditLog log : logs) {
            auditService.submit(log);
        }
    }
}
