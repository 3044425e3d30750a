/*
 * Audit service whose submit method, marked as an MQ producer, has an empty body that always
 * returns true.
 */
package org.cynevel.service.log.audit;

import org.cynevel.commons.mq.MqProducer;
import org.cynevel.iservice.log.audit.IAuditService;
import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 审计日志打印
 */
public class AuditService implements IAuditService {

    /**
     * 保存MQ格式的日志
     */
    @Override
    @MqProducer
    public boolean submit(SysAuditLog sysAuditLog){
        return true;
    }
}
