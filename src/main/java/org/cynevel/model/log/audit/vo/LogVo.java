/*
 * Groups the audit entries that one call carries to be written out.
 */
package org.cynevel.model.log.audit.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 一次调用所带的审计日志
 */
public class LogVo implements Serializable {

    /**
     * Can hold several entries for a single call; stays null until set.
     */
    private List<BaseLog> logs;

    public List<BaseLog> getLogs() {
        return logs;
    }

    public void setLogs(List<BaseLog> logs) {
        this.logs = logs;
    }
}
