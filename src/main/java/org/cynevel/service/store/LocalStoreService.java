/*
 * Sends each stored item to one of two persistent retry workers by its type, MQ or LOG, and ties
 * them to the Spring lifecycle through SmartLifecycle. start and the first store both create the
 * workers once under a lock, and stop stops both. The workers share dbHome but use separate
 * database names.
 */
package org.cynevel.service.store;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.cynevel.model.store.vo.BdbQueueVoType;
import org.springframework.context.SmartLifecycle;

/**
 * Bdb本地存储服务
 */
public class LocalStoreService implements ILocalStoreService, SmartLifecycle {

	private static final Log LOG = LogFactory.getLog(LocalStoreService.class);

	/**
	 * Defaults to the working directory. It must be set before start or the first store, because
	 * only worker creation reads it.
	 */
	private String dbHome = ".";

	public String getDbHome() {
		return dbHome;
	}

	public void setDbHome(String dbHome) {
		this.dbHome = dbHome;
	}

	private String dbNameMq = "mq";

	private String dbNameLog = "log";

	/**
	 * Volatile because store reads it without the lock to decide whether the workers still need
	 * creating.
	 */
	private volatile RedoWorker mqWork;

	private RedoWorker logWork;

	private volatile boolean running;

    @Override
    public void start() {
        startWorker();
        running = true;
    }

    private synchronized void startWorker(){
        // The null check makes the start idempotent, and store also calls it. mqWork is set last,
        // so a store that sees it set also sees logWork.
        if (mqWork == null) {
            logWork = new LogRedoWorker(dbHome, dbNameLog);
            mqWork = new MqRedoWorker(dbHome, dbNameMq);
            mqWork.start();
            logWork.start();
        }
    }

    @Override
    public void stop(){
        running = false;
        try {
            stopWorker();
            LOG.info("停止本地存储服务结束成功！");
        } catch (Exception e) {
            LOG.error(e,"停止本地存储服务结束异常！");
        }
    }

	public synchronized void stopWorker() {
		LOG.debug("本地存储组件,请求线程停止");
		mqWork.stop();
		logWork.stop();
	}

	@Override
	public boolean store(BdbQueueVo bdbQueueVo) {
		if (mqWork == null) {
			startWorker();
		}
		// An item whose type is neither MQ nor LOG is not stored, and false is returned.
		if (bdbQueueVo.getType() == BdbQueueVoType.MQ) {
			return mqWork.store(bdbQueueVo);
		}
		if (bdbQueueVo.getType() == BdbQueueVoType.LOG) {
			return logWork.store(bdbQueueVo);
		}
		LOG.warn("本地存储组件,未知的存储类型!");
		return false;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public boolean isAutoStartup() {
		return true;
	}

	@Override
	public void stop(Runnable callback) {
		// Any failure in stopWorker is caught and logged inside stop, so the callback still runs.
		stop();
		callback.run();
	}

	@Override
	public int getPhase() {
		return 0;
	}

}
