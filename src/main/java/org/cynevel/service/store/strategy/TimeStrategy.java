package org.cynevel.service.store.strategy;

/**
 * 等待时间策略
 *
 */
public interface TimeStrategy {
    /**
     * 等待时间
     *
     * @return 等待时间
     */
    public long waitTime();

    /**
     * 重置
     */
    public void reset();
}
