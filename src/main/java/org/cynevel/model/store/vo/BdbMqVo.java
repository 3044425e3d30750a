/*
 * Holds a RocketMQ message together with the full class name and method name of its producer, so
 * the message can be queued for resending.
 */
package org.cynevel.model.store.vo;

import java.io.Serializable;

import com.alibaba.rocketmq.common.message.Message;

/**
 * 待重发的MQ消息及其生产者方法
 */
public class BdbMqVo implements Serializable {

    private Message message;
    /**
     * A class name as a string rather than a class reference, so it must be resolved by name
     * before use.
     */
    private String classFullName;
    private String methodName;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getClassFullName() {
        return classFullName;
    }

    public void setClassFullName(String classFullName) {
        this.classFullName = classFullName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
