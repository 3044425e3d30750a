/*
 * Extends the context base with three extra slots: an audit LogVo, a flag for skipping audit, and
 * the current Operator.
 */
package org.cynevel.model.common;

import org.cynevel.commons.init.context.AbstractBaseVo;
import org.cynevel.commons.init.context.Operator;
import org.cynevel.model.log.audit.vo.LogVo;

/**
 * VO基类：上下文、审计日志与操作人
 */
public class BaseVo extends AbstractBaseVo {

    /**
     * Carries the log entries that become audit records; stays null until set.
     */
    private LogVo logVo;
    /**
     * Its accessors start with an underscore, so they do not follow JavaBeans get/set naming.
     */
    private boolean _isIgnoreAudit;
    /**
     * BaseLog.voToEntity copies user id, username and IP from an Operator such as this one when it
     * is not null.
     */
    private Operator _operator;

    public LogVo getLogVo() {
        return logVo;
    }

    public void setLogVo(LogVo logVo) {
        this.logVo = logVo;
    }

    public boolean _getIsIgnoreAudit() {
        return _isIgnoreAudit;
    }

    public void _setIsIgnoreAudit(boolean isIgnoreAudit) {
        this._isIgnoreAudit = isIgnoreAudit;
    }

    public Operator _getOperator() {
        return _operator;
    }

    public void _setOperator(Operator operator) {
        this._operator = operator;
    }
}
