/*
 * Enum of local store queue item types, each with a short string code.
 */
package org.cynevel.model.store.vo;

/**
 * 本地存储队列类型
 */
public enum BdbQueueVoType {

    MQ("mq"),
    LOG("log");

    private final String code;

    BdbQueueVoType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
