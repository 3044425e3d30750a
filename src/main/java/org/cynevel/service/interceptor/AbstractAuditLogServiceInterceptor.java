/*
 * Base class for after-advice that writes audit logs. It reads the intercepted method's first
 * argument. If that argument is a BaseVo with log entries and audit is not ignored, each entry
 * becomes a SysAuditLog built from the method's IAudit annotation and the VO's operator. The list
 * then goes to an AuditLogProxy for system and business logging. Subclasses decide how the
 * annotation is found, and the two services come in through the setters.
 */
package org.cynevel.service.interceptor;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.init.context.Operator;
import org.cynevel.iservice.interceptor.IAuditLogInterceptor;
import org.cynevel.iservice.log.audit.AuditLogProxy;
import org.cynevel.iservice.log.audit.IAuditService;
import org.cynevel.iservice.sys.ISysAuditLogService;
import org.cynevel.model.common.BaseVo;
import org.cynevel.model.log.audit.annotation.IAudit;
import org.cynevel.model.log.audit.vo.BaseLog;
import org.cynevel.model.log.audit.vo.LogVo;
import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 审计日志打印
 */
public abstract class AbstractAuditLogServiceInterceptor implements IAuditLogInterceptor {

    private IAuditService auditService;
    private ISysAuditLogService sysAuditLogService;

    public void after(JoinPoint jp) throws Throwable {

        // Methods without arguments produce no audit log.
        if (jp.getArgs().length == 0) {
            return;
        }
        //只支持第一个参数是VO的方法的日志打印，vo为null不打印日志
        Object arg = jp.getArgs()[0];
        //参数必须是vo
        if (!(arg instanceof BaseVo)) {
            return;
        }

        BaseVo baseVo = (BaseVo) arg;
        LogVo logVo = baseVo.getLogVo();
        //是否忽略审计操作
        if (baseVo._getIsIgnoreAudit() || logVo == null || CollectionTool.isEmpty(logVo.getLogs())) {
            return;
        }
        List<BaseLog> vos = logVo.getLogs();

        IAudit ann = getAuditAnnotation(jp);
        // A method without the annotation logs nothing, even if the VO carries entries.
        if (ann == null) {
            return;
        }
        Operator operator = baseVo._getOperator();
        // One SysAuditLog per BaseLog, in the same order, all sharing the same annotation and
        // operator.
        List<SysAuditLog> sysAuditLogs = new ArrayList<SysAuditLog>(vos.size());
        for (BaseLog vo : vos) {
            //vo to sysAuditLog
            SysAuditLog sysAuditLog = vo.voToEntity(ann, operator);
            sysAuditLogs.add(sysAuditLog);
        }
        AuditLogProxy proxy = new AuditLogProxy(auditService,sysAuditLogService);
        // The system log is written before the business log, both from the same list.
        proxy.doSysLog(sysAuditLogs);
        proxy.doBussLog(sysAuditLogs);

    }

    /**
     * Returns the IAudit for the intercepted method, or null to skip logging.
     */
    protected abstract IAudit getAuditAnnotation(JoinPoint jp) throws NoSuchMethodException;

    public void setAuditService(IAuditService auditService) {
        this.auditService = auditService;
    }
    public void setSysAuditLogService(ISysAuditLogService sysAuditLogService) {
        this.sysAuditLogService = sysAuditLogService;
    }
}
