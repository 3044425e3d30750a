/*
 * One item of the local store queue: a type tag plus an untyped argument, which is a BdbMqVo or a
 * SysAuditLogVo.
 */
package org.cynevel.model.store.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * 本地存储队列的一项：类型与参数（BdbMqVo或SysAuditLogVo）
 */
public class BdbQueueVo implements Serializable {

    private BdbQueueVoType type;
    private Object argument;

    public BdbQueueVoType getType() {
        return type;
    }

    public void setType(BdbQueueVoType type) {
        this.type = type;
    }

    public Object getArgument() {
        return argument;
    }

    public void setArgument(Object argument) {
        this.argument = argument;
    }

    /**
     * 参数的hashCode，用于去重
     */
    public Integer getArgumentHashCode() {
        // Objects.hashCode returns 0 for a null argument; equal arguments give equal hashes, but
        // different arguments can collide, so a matching hash alone does not prove two items are
        // duplicates.
        return Objects.hashCode(argument);
    }
}
