/*
 * Remote contract for managing scheduled tasks; each call receives the whole task description as a
 * TaskScheduleVo.
 */
package org.cynevel.iservice.taskschedule;

import org.cynevel.model.taskschedule.vo.TaskScheduleVo;

/**
 * 任务调度服务（独立的调度服务器，经Dubbo调用）
 */
public interface ITaskScheduleService {

    /**
     * Creates the task and loads it in a single call.
     */
    void createTaskAndLoad(TaskScheduleVo taskScheduleVo);

    void resumeTask(TaskScheduleVo taskScheduleVo);

    void deleteTask(TaskScheduleVo taskScheduleVo);
}
