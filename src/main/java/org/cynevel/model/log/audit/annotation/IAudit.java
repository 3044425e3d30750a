/*
 * Runtime method annotation whose values BaseLog.voToEntity copies into each audit log entity.
 */
package org.cynevel.model.log.audit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 审计的服务方法：首个参数BaseVo所带的日志写入审计日志
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IAudit {

    /**
     * Becomes the entity's module, with no fallback.
     */
    String module();

    /**
     * Becomes the entity's operate type, with no fallback.
     */
    String operateType();

    /**
     * 日志未给描述时使用
     */
    String description() default "";
}
