/*
 * Retry worker for audit-log entries. Each queued item's argument is cast to SysAuditLogVo and
 * batch-inserted through the audit-log service that DubboTool looks up on each call. onInit and
 * onFinish do nothing.
 */
package org.cynevel.service.store;

import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.iservice.sys.ISysAuditLogService;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.cynevel.model.store.vo.BdbQueueVoType;
import org.cynevel.model.sys.vo.SysAuditLogVo;

/**
 * 补重日志存储组件
 */
public class LogRedoWorker extends RedoWorker {

	public LogRedoWorker(String dbHome, String dbName) {
		super(dbHome, dbName);
		// Set after the base constructor returns, and used by start to name the worker thread.
		workerType = BdbQueueVoType.LOG.getCode();
	}

	@Override
	protected void onInit(long persistentSize) {

	}

	/**
	 * Returns false when the audit log service cannot be found, so the entry stays queued and is
	 * retried.
	 */
	@Override
	public boolean execute(BdbQueueVo bdbQueueVo) {

		// An argument of any other type throws here; RedoWorker.run catches it, backs off and
		// retries the same item.
		SysAuditLogVo sysAuditLogVo = (SysAuditLogVo)bdbQueueVo.getArgument();

		ISysAuditLogService sysAuditLogService = DubboTool.getService(ISysAuditLogService.class);

        if(null != sysAuditLogService){
            sysAuditLogService.batchInsert(sysAuditLogVo);
        }
		return null != sysAuditLogService;
	}

	@Override
	protected void onFinish() {

	}

}
