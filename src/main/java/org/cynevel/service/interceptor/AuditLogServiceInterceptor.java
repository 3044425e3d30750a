/*
 * Supplies the base interceptor with the @IAudit of the intercepted call.
 */
package org.cynevel.service.interceptor;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.cynevel.model.log.audit.annotation.IAudit;

/**
 * 审计日志拦截：读取被调用方法（实现类上）的@IAudit
 */
public class AuditLogServiceInterceptor extends AbstractAuditLogServiceInterceptor {

    @Override
    protected IAudit getAuditAnnotation(JoinPoint jp) throws NoSuchMethodException {
        Method method = ((MethodSignature) jp.getSignature()).getMethod();
        // getMethod sees only public methods and throws NoSuchMethodException when the target
        // class lacks the signature; the result is null if that method is unannotated.
        return jp.getTarget().getClass().getMethod(method.getName(), method.getParameterTypes()).getAnnotation(IAudit.class);
    }
}
