package org.cynevel.service.store;

import org.cynevel.model.store.vo.BdbQueueVo;

/**
 * 本地存储服务
 */

public interface ILocalStoreService {

	/**
	 * 存储动作
	 * @param bdbQueueVo
	 * @return
	 */
	boolean store(BdbQueueVo bdbQueueVo);

	/**
	 * 停止本地存储服务
	 */
	void stop();

}
