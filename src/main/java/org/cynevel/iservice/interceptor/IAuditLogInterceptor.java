/*
 * Declares a single aspect hook that receives the intercepted call's JoinPoint and may throw any
 * Throwable.
 */
package org.cynevel.iservice.interceptor;

import org.aspectj.lang.JoinPoint;

/**
 * 审计日志拦截：方法返回后记录日志
 */
public interface IAuditLogInterceptor {

    void after(JoinPoint jp) throws Throwable;
}
