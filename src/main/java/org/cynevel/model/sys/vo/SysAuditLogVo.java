package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 审计日志VO
 */
public class SysAuditLogVo extends BaseObjectVo<SysAuditLog, SysAuditLog, BaseQuery<SysAuditLog>> {
}
