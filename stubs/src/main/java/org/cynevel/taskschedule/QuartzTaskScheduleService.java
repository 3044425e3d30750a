// Stand-in for the separate task-schedule server: ITaskScheduleService over a Quartz RAM scheduler; a job calls its service over Dubbo.
package org.cynevel.taskschedule;

import java.util.Properties;

import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.iservice.taskschedule.ITaskScheduleService;
import org.cynevel.model.taskschedule.po.TaskSchedule;
import org.cynevel.model.taskschedule.vo.TaskScheduleVo;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuartzTaskScheduleService implements ITaskScheduleService {

    private static final Logger LOG = LoggerFactory.getLogger(QuartzTaskScheduleService.class);
    private Scheduler scheduler;

    public void init() throws SchedulerException {
        Properties p = new Properties();
        p.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "scheduler4Default");
        p.setProperty(StdSchedulerFactory.PROP_JOB_STORE_CLASS, "org.quartz.simpl.RAMJobStore");
        p.setProperty("org.quartz.threadPool.threadCount", "2");
        p.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
        scheduler = new StdSchedulerFactory(p).getScheduler();
        scheduler.start();
    }

    public void destroy() throws SchedulerException {
        scheduler.shutdown(true);
    }

    /** schedules the job under its job code with its cron expression, paused until resumeTask */
    @Override
    public void createTaskAndLoad(TaskScheduleVo vo) {
        TaskSchedule t = vo.getResult();
        JobDataMap data = new JobDataMap();
        data.put("jobClass", t.getJobClass());
        data.put("jobMethod", t.getJobMethod());
        data.put("jobMethodArg", t.getJobMethodArg());
        data.put("jobMethodArgClass", t.getJobMethodArgClass());
        JobDetail job = JobBuilder.newJob(InvokeJob.class).withIdentity(t.getJobCode())
                .withDescription(t.getDescription()).usingJobData(data).build();
        try {
            scheduler.scheduleJob(job, TriggerBuilder.newTrigger().withIdentity(t.getJobCode())
                    .withSchedule(CronScheduleBuilder.cronSchedule(t.getCronexpression())).build());
            scheduler.pauseJob(job.getKey());
        } catch (SchedulerException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void resumeTask(TaskScheduleVo vo) {
        try {
            scheduler.resumeJob(JobKey.jobKey(vo.getResult().getJobCode()));
        } catch (SchedulerException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void deleteTask(TaskScheduleVo vo) {
        try {
            scheduler.deleteJob(JobKey.jobKey(vo.getResult().getJobCode()));
        } catch (SchedulerException e) {
            throw new IllegalStateException(e);
        }
    }

    /** calls jobMethod of the Dubbo service jobClass with jobMethodArg read as jobMethodArgClass */
    public static class InvokeJob implements Job {
        @Override
        public void execute(JobExecutionContext context) throws JobExecutionException {
            JobDataMap d = context.getMergedJobDataMap();
            try {
                Class<?> type = Class.forName(d.getString("jobClass"));
                Class<?> argType = Class.forName(d.getString("jobMethodArgClass"));
                Object arg = JsonTool.fromJson(d.getString("jobMethodArg"), argType);
                type.getMethod(d.getString("jobMethod"), argType).invoke(DubboTool.getService(type), arg);
            } catch (ReflectiveOperationException | RuntimeException e) {
                LOG.error("job {} failed", context.getJobDetail().getKey(), e);
                throw new JobExecutionException(e);
            }
        }
    }
}
