/*
 * Aspect hook taking the intercepted producer call's JoinPoint; it declares no checked exceptions.
 */
package org.cynevel.iservice.mq;

import org.aspectj.lang.JoinPoint;

/**
 * MQ生产拦截：@MqProducer方法返回后发送消息
 */
public interface IProducerInterceptor {

    void after(JoinPoint joinPoint);
}
