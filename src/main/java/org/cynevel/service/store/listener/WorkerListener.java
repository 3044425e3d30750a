package org.cynevel.service.store.listener;

/**
 * 工作状态监听器
 *
 */
public interface WorkerListener {
    /**
     * 初始化时触发该事件
     *
     * @param event 事件参数
     */
    public void onInit(WorkerEvent event);

    /**
     * 完成时触发该事件
     *
     * @param event 事件参数
     */
    public void onFinish(WorkerEvent event);

    /**
     * 关闭时触发该事件
     *
     * @param event 事件参数
     */
    public void onClose(WorkerEvent event);
}
