package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 审计日志 sys_audit_log
 */
public interface SysAuditLogMapper extends IBaseMapper<SysAuditLog, String> {
}
