/*
 * Carries the persisted size, a long that stays 0 until the setter is called, to a listener.
 */
package org.cynevel.service.store.listener;

/**
 * 事件
 *
 */
public class WorkerEvent {

    //已持久化大小
    private long persistentSize;

    public long getPersistentSize() {
        return persistentSize;
    }

    public void setPersistentSize(long persistentSize) {
        this.persistentSize = persistentSize;
    }
}
