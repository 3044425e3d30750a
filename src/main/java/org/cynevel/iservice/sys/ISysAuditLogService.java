package org.cynevel.iservice.sys;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.model.sys.vo.SysAuditLogListVo;
import org.cynevel.model.sys.vo.SysAuditLogVo;

/**
 * 审计日志入库；batchInsert(SysAuditLogVo)来自IBaseService
 */
public interface ISysAuditLogService extends IBaseService<SysAuditLogListVo, SysAuditLogVo, SysAuditLog, String> {
}
