/*
 * Writes audit log records in batches through the inherited base service. Any exception from the
 * insert is caught, so callers get a status code rather than an exception: 1 on a duplicate key,
 * -1 on any other failure.
 */
package org.cynevel.service.sys;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.data.mapper.sys.SysAuditLogMapper;
import org.cynevel.iservice.sys.ISysAuditLogService;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.model.sys.vo.SysAuditLogListVo;
import org.cynevel.model.sys.vo.SysAuditLogVo;
import org.cynevel.service.store.ILocalStoreService;
import org.cynevel.service.support.BaseService;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.transaction.annotation.Transactional;

/**
 * 业务日志的持久化Service
 */
public class SysAuditLogService extends
        BaseService<SysAuditLogMapper, SysAuditLogListVo, SysAuditLogVo, SysAuditLog, String> implements ISysAuditLogService {

    private static final Log LOG = LogFactory.getLog(SysAuditLogService.class);

    @Override
    @Transactional
    public int batchInsert(SysAuditLogVo sysAuditLogVo) {
        // The inherited result is returned unchanged when the insert succeeds; only failures are
        // remapped here.
        try {
            return super.batchInsert(sysAuditLogVo);
        } catch (Exception e) {
            if (e instanceof DuplicateKeyException) {
                // 重复消费的日志视为成功
                LOG.error(e, "业务日志已经存在,MQ消费通过!");
                // 1 is returned whatever the number of entities in the batch, so the caller cannot
                // tell it apart from a one-row insert.
                return 1;
            } else {
                LOG.error(e, "业务日志已经存储异常!");
                return -1;
            }
        }
    }

    private ILocalStoreService localStoreService;

    public void setLocalStoreService(ILocalStoreService localStoreService) {
        this.localStoreService = localStoreService;
    }
}
