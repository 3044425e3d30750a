package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 审计日志列表VO
 */
public class SysAuditLogListVo extends BaseListVo<SysAuditLog, SysAuditLog, BaseQuery<SysAuditLog>> {
}
