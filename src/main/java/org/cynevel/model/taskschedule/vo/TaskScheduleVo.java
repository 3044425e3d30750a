/*
 * Serializable holder for one TaskSchedule under result, which stays null until setResult is
 * called.
 */
package org.cynevel.model.taskschedule.vo;

import java.io.Serializable;

import org.cynevel.model.taskschedule.po.TaskSchedule;

/**
 * 调度任务VO
 */
public class TaskScheduleVo implements Serializable {

    private TaskSchedule result;

    public TaskSchedule getResult() {
        return result;
    }

    public void setResult(TaskSchedule result) {
        this.result = result;
    }
}
