package org.cynevel.service.store;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.queue.BdbPersistentQueue;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.cynevel.service.store.strategy.DefaultTimeStrategy;
import org.cynevel.service.store.strategy.TimeStrategy;

/**
 * 补重组件
 */
public abstract class RedoWorker implements Runnable {

	private final static Log LOG = LogFactory.getLog(RedoWorker.class);

	private long persistentSize = 0;

	protected String workerType;

	/**
	 * Set once by stop; after that the loop exits and store refuses new items.
	 */
	private AtomicBoolean isStop = new AtomicBoolean(false);

	private Object wait = new Object();

	private TimeStrategy timeStrategy = new DefaultTimeStrategy();

	/**
	 * Argument hash codes of queued items, used to skip duplicates. It is not rebuilt from stored
	 * items; the caller threads (in store) and the worker thread share it.
	 */
	private Set<Integer> hashCodes = ConcurrentHashMap.newKeySet();

	protected BdbPersistentQueue<BdbQueueVo> queue;

	private String threadName;

	/**
	 * 构造方法初始化,队列加载
	 * @param dbHome   存储路径
	 * @param dbName   存储名称
	 */
	public RedoWorker(String dbHome, String dbName) {
		// The queue size is read before the subclass constructor body runs, so onInit sees the
		// stored backlog, but subclass fields are not yet set.
		queue = new BdbPersistentQueue(dbHome, dbName, BdbQueueVo.class);
		persistentSize = queue.size();
		onInit(persistentSize);
	}

	/**
	 * 初始化
	 */
	protected abstract void onInit(long persistentSize);

	@Override
	public void run() {
		try {
			// 服务启动六十秒后重试
			Thread.sleep(60000);
			LOG.debug("重试工作线程:等待60秒开启成功!");
		} catch (InterruptedException e) {
			LOG.debug("重试工作线程:等待60秒开启失败!");
		}
		LOG.debug("重试工作线程:开启成功!");
		while (!isStop.get()) {
			// peek leaves the head in place, so an item is removed only after execute succeeds.
			BdbQueueVo bdbQueueVo = queue.peek();
			// 队列数据为空,等待或者退出
			if (bdbQueueVo == null) {
				// 消息处理完成统一处理,执行完成后休眠,释放资源
				finish();
				synchronized (wait) {
					try {
						// Woken by store or stop. The queue and the flag are checked again under the
						// lock they notify on, so an item stored or a stop made since the peek is not
						// missed. After waking, bdbQueueVo is still null, so the loop goes round and
						// either peeks again or exits.
						if (!isStop.get() && queue.peek() == null) {
							wait.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// 看看是否关闭还是继续执行
			if (bdbQueueVo == null) {
				continue;
			}
			try {
				// 执行动作
				LOG.debug("重试工作线程,开始重试:[{0}]",bdbQueueVo);
				boolean isOk = execute(bdbQueueVo);
				// 执行成功,从队列删除对象,然后在进入下一次循环
				if (isOk) {
					queue.poll();
					hashCodes.remove(bdbQueueVo.getArgumentHashCode());
					timeStrategy.reset();
					continue;
				}
				// 没有执行成功,等待
				sleepStrategy();
			} catch (Throwable e) {
				// An exception is treated like a failure: the item stays queued and the backoff
				// delay applies.
				LOG.error(e,"重试工作线程,执行任务异常,继续!");
				try {
					sleepStrategy();
				} catch (InterruptedException e1) {
					LOG.error(e1,"重试工作线程,时间策略异常!");
				}
			}
		}
		LOG.debug("重试工作线程停止成功!");
	}

	private void sleepStrategy() throws InterruptedException {
		// The strategy value is multiplied by 100, so a value of 50 gives a 5000 ms wait.
		long waitTime = timeStrategy.waitTime() * 100;
		LOG.debug("重试工作线程失败,[{0}]ms后重试!",waitTime);
		TimeUnit.MILLISECONDS.sleep(waitTime);
	}

	private void finish() {
		queue.sync();
		onFinish();
	}

	/**
	 * 队列处理完成时执行
	 */
	protected abstract void onFinish();

	/**
	 * 子类执行具体应用逻辑
	 * @param bdbQueueVo   具体对象
	 * @return 是否执行成功
	 */
	public abstract boolean execute(BdbQueueVo bdbQueueVo);

	/**
	 * 存储一个对象
	 * @param bdbQueueVo   存储对象
	 * @return 是否加入组件成功
	 */
	public synchronized boolean store(BdbQueueVo bdbQueueVo) {
		if (isStop.get()) {
			LOG.error("重试工作线程已经停止,队列无法再接收数据:{0}", bdbQueueVo);
			return false;
		}
		Integer hashCode = bdbQueueVo.getArgumentHashCode();
		// Items with the same argument hash code are treated as already queued, and true is
		// returned even though nothing new is stored.
		if (hashCodes.contains(hashCode)) {
			LOG.error("重试工作线程,参数HashCode:{0}已经存在,跳过!",hashCode);
			return true;
		}
		boolean rs = queue.offer(bdbQueueVo);
		if (rs) {
			hashCodes.add(hashCode);
			// Synced after each successful offer so the item is on disk before the method returns.
			queue.sync();
		}
		synchronized (wait) {
			wait.notifyAll();
		}
		return rs;
	}

	/**
	 * 开始工作线程启动
	 */
	public void start() {
		threadName = "Service-Worker-" + workerType;
		Thread thread = new Thread(this, threadName);
		thread.start();
	}

	/**
	 * 停止线程动作
	 */
	public void stop() {
		isStop.set(true);
		synchronized (wait) {
			wait.notifyAll();
		}
		// The queue is closed while the worker thread may still be using it, because the thread is
		// not joined.
		queue.close();
	}

}
