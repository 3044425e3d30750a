/*
 * Serializable bean describing one scheduled job: the job's code and name, the class and method to
 * invoke given as text, that method's argument as text with its class name, a cron expression, a
 * scheduler name and four flags. It holds data only; nothing here parses the cron text, loads the
 * class or reads the JSON.
 */
package org.cynevel.model.taskschedule.po;

import java.io.Serializable;

/**
 * 调度任务：jobMethodArg为jobMethodArgClass类型参数的JSON
 */
public class TaskSchedule implements Serializable {

    /**
     * jobCode is the only identifying field; there is no separate numeric id.
     */
    private String jobCode;
    private String jobName;
    private String jobClass;
    private String jobMethod;
    private String jobMethodArg;
    private String jobMethodArgClass;
    private String cronexpression;
    private String description;
    private String scheduler;
    /**
     * The four flags are Boolean wrappers, so null is a third state besides true and false;
     * accessor names such as getIsSync make JavaBeans introspection see properties named isSync,
     * isLocal, isSystem and isDynamic.
     */
    private Boolean isSync;
    private Boolean isLocal;
    private Boolean isSystem;
    private Boolean isDynamic;

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobClass() {
        return jobClass;
    }

    public void setJobClass(String jobClass) {
        this.jobClass = jobClass;
    }

    public String getJobMethod() {
        return jobMethod;
    }

    public void setJobMethod(String jobMethod) {
        this.jobMethod = jobMethod;
    }

    public String getJobMethodArg() {
        return jobMethodArg;
    }

    public void setJobMethodArg(String jobMethodArg) {
        this.jobMethodArg = jobMethodArg;
    }

    public String getJobMethodArgClass() {
        return jobMethodArgClass;
    }

    public void setJobMethodArgClass(String jobMethodArgClass) {
        this.jobMethodArgClass = jobMethodArgClass;
    }

    public String getCronexpression() {
        return cronexpression;
    }

    public void setCronexpression(String cronexpression) {
        this.cronexpression = cronexpression;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScheduler() {
        return scheduler;
    }

    public void setScheduler(String scheduler) {
        this.scheduler = scheduler;
    }

    public Boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(Boolean isSync) {
        this.isSync = isSync;
    }

    public Boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(Boolean isLocal) {
        this.isLocal = isLocal;
    }

    public Boolean getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(Boolean isSystem) {
        this.isSystem = isSystem;
    }

    public Boolean getIsDynamic() {
        return isDynamic;
    }

    public void setIsDynamic(Boolean isDynamic) {
        this.isDynamic = isDynamic;
    }
}
