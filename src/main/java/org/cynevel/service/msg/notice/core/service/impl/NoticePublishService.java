/*
 * Publishes notices. publish checks the request and picks templates per publish method. It stores
 * one filled notice_text row per method and locale, then one UNSENT notice_send row per receiver.
 * It then queues the sends at once or, when a cron expression is given, registers a scheduled task
 * whose job later calls timingPublish with the sends serialized as JSON. Throughout, sends are
 * grouped by publish method: doPublish routes COMET sends to the producer's real-time channel and
 * all others to its normal channel, then marks queued rows SENT_TO_MQ. republish queues existing
 * sends again and leaves their status untouched.
 */
package org.cynevel.service.msg.notice.core.service.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.ListTool;
import org.cynevel.commons.collections.MapTool;
import org.cynevel.commons.collections.SetTool;
import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.lang.string.I18nTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.spring.utils.CommonBeanFactory;
import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.commons.support.CommonConf;
import org.cynevel.commons.support.IdGenerator;
import org.cynevel.data.mapper.msg.notice.NoticeSendMapper;
import org.cynevel.data.mapper.msg.notice.NoticeTextMapper;
import org.cynevel.data.mapper.msg.notice.NoticeTmplMapper;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.iservice.msg.notice.INoticePublishService;
import org.cynevel.iservice.taskschedule.ITaskScheduleService;
import org.cynevel.model.msg.notice.enums.INoticeAutoEventType;
import org.cynevel.model.msg.notice.enums.INoticeEventType;
import org.cynevel.model.msg.notice.enums.INoticeManualEventType;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.enums.NoticeReceiverGroupType;
import org.cynevel.model.msg.notice.enums.NoticeSendStatus;
import org.cynevel.model.msg.notice.enums.NoticeTmplType;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.po.NoticeText;
import org.cynevel.model.msg.notice.po.NoticeTmpl;
import org.cynevel.model.msg.notice.vo.NoticeMsg;
import org.cynevel.model.msg.notice.vo.NoticeVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.taskschedule.po.TaskSchedule;
import org.cynevel.model.taskschedule.vo.TaskScheduleVo;
import org.cynevel.service.context.ServiceContext;
import org.cynevel.service.msg.notice.core.service.INoticeMqProducerService;
import org.cynevel.service.msg.notice.core.service.INoticeTmplParameters;
import org.springframework.transaction.annotation.Transactional;

/**
 * 发布通知服务实现
 */
public class NoticePublishService implements INoticePublishService {
    private static final Log LOG = LogFactory.getLog(NoticePublishService.class);
    private NoticeTmplMapper noticeTmplMapper;
    private NoticeTextMapper noticeTextMapper;
    private NoticeSendMapper noticeSendMapper;
    private SysUserMapper sysUserMapper;
    /**
     * Supplies the default template parameters; saveNotice copies the caller's parameters over
     * them before filling titles and contents.
     */
    private INoticeTmplParameters noticeTmplParameters;
    /**
     * Receives NoticeMsg batches; doPublish uses its real-time method for COMET sends and its
     * normal method for every other publish method.
     */
    private INoticeMqProducerService noticeMqProducerService;

    /**
     * Runs in one transaction: text and send rows are inserted before anything is queued or
     * scheduled. textMap gets an entry for each method handleTmpls returned, even when that
     * method's inserts failed, so it is empty only when no template was found. In that case
     * nothing further is saved or sent.
     */
    @Override
    @Transactional
    public void publish(NoticeVo notice) {
        LOG.debug("调用发布通知接口，NoticeVo参数为：{0}", notice);
        validate(notice);
        //各种发布方式，与之适合的通知模板
        Map<NoticePublishMethod, Set<NoticeTmpl>> tmplMap = handleTmpls(notice);
        //保存通知文本，各种发布方式，与分配的NoticeText的ID的映射
        Map<NoticePublishMethod, Map<String, Integer>> textMap = saveNotice(notice, tmplMap);
        if (!textMap.isEmpty()) {
            String cronExp = notice.getCronExp();
            LOG.debug("定时发送通知表达式： {0}", cronExp);
            // A blank cron expression means send now and leaves the job code null; otherwise a
            // generated id becomes the job code stored on every send row and on the scheduled
            // task.
            String jobCode = StringTool.isBlank(cronExp) ? null : IdGenerator.gen32Uuid();
            //各种发布方式，与分配的NoticeSend的映射
            Map<NoticePublishMethod, List<NoticeSend>> sendMap = saveNoticeSend(notice, textMap, jobCode);
            if (!sendMap.isEmpty()) {
                // With a job code the sends stay UNSENT here and are queued only when the
                // scheduler calls timingPublish.
                if (jobCode == null) {
                    doPublish(sendMap, notice, false);
                } else {
                    timingNotify(cronExp, notice, sendMap, jobCode);
                }
            }
        }
    }

    /**
     * Throws SystemException unless the request can yield templates and receivers. Without a
     * publish method, a group code or an event type is needed, and a manual event type needs the
     * group code. With a publish method, at least one of group code, event type and locale
     * template map is needed. For example, no publish method, a manual event type and a blank
     * group code fails the second check.
     */
    private void validate(NoticeVo notice) {
        LOG.debug("校验通知参数...");
        NoticePublishMethod publishMethod = notice.getPublishMethod();
        String tmplGroupCode = notice.getTmplGroupCode();
        INoticeEventType eventType = notice.getEventType();
        if (publishMethod == null) {
            if (StringTool.isBlank(tmplGroupCode) && eventType == null) {
                throw new SystemException("未指定发布方式时，tmplGroupCode和eventType必须指定其一！");
            }
            //当通知类型为手工发送通知时，必须确保通知模板分组指定了
            if (eventType instanceof INoticeManualEventType) {
                if (StringTool.isBlank(tmplGroupCode)) {
                    throw new SystemException("手动发送通知但未指定发布方式时，tmplGroupCode必须指定！");
                }
            }
        } else {
            Map<String, Pair<String, String>> localeTmplMap = notice.getLocaleTmplMap();
            //三个全未指定时，则报错
            if (StringTool.isBlank(tmplGroupCode) && eventType == null && MapTool.isEmpty(localeTmplMap)) {
                throw new SystemException("tmplGroupCode和eventType都未指定时，localeTmplMap必须指定！");
            }
        }
        Set<Integer> userIds = notice.getUserIds();
        Map<NoticeReceiverGroupType, Set<Integer>> receiverGroups = notice.getReceiverGroups();
        // Always checked: at least one receiver source must be present, whatever the template
        // inputs were.
        if (CollectionTool.isEmpty(userIds) && MapTool.isEmpty(receiverGroups) && StringTool.isBlank(notice.getActualReceivers())) {
            throw new SystemException("userIds、receiverGroups和actualReceivers必须指定其一！");
        }
        LOG.debug("校验通知参数通过.");
    }

    /**
     * 补发丢失消息
     */
    public void republish(Collection<NoticeSend> sends) {
        // Regroups the sends by their stored publish method code and queues them with no NoticeVo
        // and the republish flag set, so doPublish leaves their notice_send status as it is. Null
        // or empty input returns without doing anything.
        LOG.debug("调用［补发不在线时遗漏的通知］接口，传递的参数为：{0}", sends);
        if (CollectionTool.isEmpty(sends)) {
            return;
        }
        doPublish(createSendMap(sends), null, true);
    }

    /** 定时任务调用的定时发送通知 */
    @Transactional
    public void timingPublish(NoticeVo notice) {
        // Called by the scheduler through the task built in timingNotify, with a NoticeVo restored
        // from JSON that carries only context parameters, data source id and sendMap. The context
        // captured at publish time is put back on this thread before any send is queued.
        LOG.debug("任务调度器执行定时通知任务，传递参数NoticeVo为：{0}", notice);
        //将调度时传递的上下文参数重新设置到当前线程的上下文参数容器中
        ServiceContext.setParam(notice._getContextParam());
        Map<NoticePublishMethod, List<NoticeSend>> sendMap = notice.getSendMap();
        // Returns without queuing when the map holds no send lists; otherwise the sends go out as
        // a fresh publish and are moved to SENT_TO_MQ.
        if (CollectionTool.isEmpty(sendMap.values())) {
            return;
        }
        doPublish(sendMap, notice, false);
    }

    /**
     * Builds the method-to-sends map that doPublish expects. Sends keep their input order within
     * each list, and sends whose codes resolve to the same enum share one list.
     */
    private Map<NoticePublishMethod, List<NoticeSend>> createSendMap(Collection<NoticeSend> sends) {
        Map<NoticePublishMethod, List<NoticeSend>> sendMap = new HashMap<NoticePublishMethod, List<NoticeSend>>();
        for (NoticeSend send : sends) {
            NoticePublishMethod publishMethod = NoticePublishMethod.enumOf(send.getPublishMethod());
            List<NoticeSend> noticeSends = sendMap.get(publishMethod);
            if (noticeSends == null) {
                noticeSends = new ArrayList<NoticeSend>();
                sendMap.put(publishMethod, noticeSends);
            }
            noticeSends.add(send);
        }
        return sendMap;
    }

    /** 如果是定时通知，则交由任务调度器进行定时发送 */
    private void timingNotify(String cronExp, NoticeVo notice, Map<NoticePublishMethod, List<NoticeSend>> sendMap, String jobCode) {
        // Looks up the scheduling service over Dubbo with the configured version. It builds a
        // dynamic, non-system task in scheduler4Default whose job calls timingPublish on
        // INoticePublishService, passing a JSON NoticeVo. The task is then created, loaded and
        // resumed.
        CommonConf commonConf = CommonBeanFactory.getCommonConf();
        String dubboVersionSchedule = commonConf.getDubboVersionSchedule();
        ITaskScheduleService taskScheduleService = DubboTool.getService(ITaskScheduleService.class, dubboVersionSchedule);
        //用来在任务调度器中显示要发送的Notice的ID信息
        ArrayList<Integer> sendIds = new ArrayList<Integer>();
        // The send ids serve only as the task description, cut to the first 255 characters of the
        // list text, for example "[101, 102, 103]".
        for (List<NoticeSend> sends : sendMap.values()) {
            sendIds.addAll(CollectionTool.<Integer>extractToList(sends, "id"));
        }

        TaskScheduleVo taskScheduleVo = new TaskScheduleVo();
        TaskSchedule taskSchedule = new TaskSchedule();
        taskScheduleVo.setResult(taskSchedule);
        taskSchedule.setJobName("Notice组件发送通知-" + cronExp);
        taskSchedule.setJobClass(INoticePublishService.class.getName());
        taskSchedule.setJobMethod("timingPublish");
        // This NoticeVo holds only context parameters, data source id and sendMap, so templates,
        // receivers and template parameters are not serialized into the job argument.
        NoticeVo noticeVo = new NoticeVo();
        //上下文参数
        noticeVo._setContextParam(notice._getContextParam());
        //数据的站点ID
        noticeVo._setDataSourceId(notice._getSiteId());
        //目标站点的数据源ID
        if (notice._getDataSourceId() != null) {
            // Replaces the site id set just above, so a request that names its own data source id
            // keeps it.
            noticeVo._setDataSourceId(notice._getDataSourceId());
        }
        noticeVo.setSendMap(sendMap);
        taskSchedule.setJobMethodArg(JsonTool.toJson(noticeVo));
        taskSchedule.setJobMethodArgClass(NoticeVo.class.getName());
        taskSchedule.setJobCode(jobCode);
        taskSchedule.setIsSync(true);
        taskSchedule.setIsLocal(false);
        taskSchedule.setIsSystem(false);
        //动态定时任务
        taskSchedule.setIsDynamic(true);
        taskSchedule.setCronexpression(cronExp);
        taskSchedule.setDescription(StringTool.substring(sendIds.toString(), 0, 255));
        taskSchedule.setScheduler("scheduler4Default");
        LOG.debug("调用创建定时发送通知任务的接口，taskScheduleVo：{0}", taskScheduleVo);
        // Both calls receive the same TaskScheduleVo, whose result is the task built above, and
        // run in this order.
        taskScheduleService.createTaskAndLoad(taskScheduleVo);
        taskScheduleService.resumeTask(taskScheduleVo);
    }

    /** 不同类型的通知，分区处理及发送 */
    private void doPublish(Map<NoticePublishMethod, List<NoticeSend>> sendMap, NoticeVo notice, boolean republish) {
        //实时通知进入高速通道
        List<NoticeSend> realTimeNotices = sendMap.remove(NoticePublishMethod.COMET);
        // Changes the caller's map: COMET sends are removed from it and sent as their own
        // real-time message. Whatever remains goes as one normal message covering all other
        // methods. For example, COMET with sends 1 and 2 plus another method with send 3 yields a
        // real-time message with 1 and 2 and a normal message with 3. Only a fresh publish then
        // moves each group from UNSENT to SENT_TO_MQ.
        if (CollectionTool.isNotEmpty(realTimeNotices)) {
            noticeMqProducerService.produceRealTimeNotice(createNoticeMsg(MapTool.newHashMap(
                    new Pair<NoticePublishMethod, List<NoticeSend>>(NoticePublishMethod.COMET, realTimeNotices)), notice, republish));
            if (!republish) {
                // 将发送状态修改为"已发送到MQ"
                updateStatus(realTimeNotices, NoticeSendStatus.SENT_TO_MQ);
            }
        }
        // The real-time sends were taken out above, so the normal channel gets the other methods.
        if (!sendMap.isEmpty()) {
            // A flat list of the remaining sends, used only for the status update; the queued
            // message keeps the per-method grouping.
            List<NoticeSend> noticeSends = new ArrayList<NoticeSend>();
            for (List<NoticeSend> sends : sendMap.values()) {
                noticeSends.addAll(sends);
            }
            noticeMqProducerService.produceNormalNotice(createNoticeMsg(sendMap, notice, republish));
            if (!republish) {
                // 非补发通知， 将发送状态修改为"已发送到MQ"
                updateStatus(noticeSends, NoticeSendStatus.SENT_TO_MQ);
            }
        }
    }

    /**
     * 更新通知的发送状态.
     *
     * @param noticeSends 消息
     * @param newStatus   新状态
     */
    private void updateStatus(List<NoticeSend> noticeSends, NoticeSendStatus newStatus) {
        // A single batch update touches only rows whose id is listed and whose status is still
        // UNSENT and below the new status, so rows that have already moved on are skipped. It also
        // sets updateTime to now. A row count that differs from the list size is logged as an
        // error and not thrown, so the transaction goes on.
        LOG.debug("通知({0})发送给队列后，更新发送状态为{1}.", noticeSends, newStatus);
        if (CollectionTool.isNotEmpty(noticeSends)) {
            List<Integer> ids = CollectionTool.extractToList(noticeSends, "id");
            // 查询条件
            Criteria criteria =
                    Criteria.add("id", Operator.IN, ids).addAnd("status", Operator.EQ,
                            NoticeSendStatus.UNSENT.getCode());
            // 不允许状态往回退
            criteria.addAnd("status", Operator.LT, newStatus.getCode());
            Map<String, Object> updateMap =
                    MapTool.newHashMap(new Pair<String, Object>("status", newStatus.getCode()), new Pair<String, Object>(
                            "updateTime", new Date()));
            int count = noticeSendMapper.batchUpdateProperties(criteria, updateMap);
            // 记录数不等时记录错误日志
            if (count == noticeSends.size()) {
                LOG.debug("NoticeSend发送状态更新成功");
            } else {
                LOG.error("NoticeSend发送状态更新记录数预期为{0}，实际为{1}",
                        noticeSends.size(),
                        count);
            }
        }
    }

    /** 准备NoticeMsg */
    private NoticeMsg createNoticeMsg(Map<NoticePublishMethod, List<NoticeSend>> sendMap, NoticeVo notice, boolean republish) {
        // The message carries the given sends, grouped by publish method.
        NoticeMsg noticeMsg = new NoticeMsg();
        noticeMsg.setNoticeSends(sendMap);
        // 补发时没有NoticeVo
        if (notice != null) {
            //上下文参数
            noticeMsg._setContextParam(notice._getContextParam());
            //数据的站点ID
            noticeMsg._setDataSourceId(notice._getSiteId());
            //目标站点的数据源ID
            if (notice._getDataSourceId() != null) {
                // An explicit data source id replaces the site id set just before, as in
                // timingNotify.
                noticeMsg._setDataSourceId(notice._getDataSourceId());
            }
        }
        //是否为补发
        noticeMsg.setRepublish(republish);
        // For a republish, notice is null, so the message carries only the sends and the flag.
        return noticeMsg;
    }

    /**
     * 处理通知模板及发布方式
     *
     * @param notice 通知
     * @return noticeTmpl Map
     */
    private Map<NoticePublishMethod, Set<NoticeTmpl>> handleTmpls(NoticeVo notice) {
        // Chooses templates per publish method. A caller-supplied tmplMap is returned unchanged
        // with no further checks. Otherwise, unless both a publish method and a locale template
        // map are given, active templates are loaded from notice_tmpl. What happens next depends
        // on which of the two inputs are present. When the database holds no match, an empty map
        // is returned.
        LOG.debug("处理通知模板和发布方式...");
        //自定义了通知模板和发布方式的map直接使用，不从数据库查询
        if (MapTool.isNotEmpty(notice.getTmplMap())) {
            LOG.debug("自定义通知模板和发布方式的map有值，直接使用，不从数据库查询，tmplMap:{0}", notice.getTmplMap());
            return notice.getTmplMap();
        }
        Map<NoticePublishMethod, Set<NoticeTmpl>> tmplMap = null;
        NoticePublishMethod publishMethod = notice.getPublishMethod();
        Map<String, Pair<String, String>> localeTmplMap = notice.getLocaleTmplMap();
        //发布方式为空或者传递的模板map为空，都要用传递的模板分组分组代码+发送方式（可以为空）+ 通知事件类型（可以为空）到数据库查询模板
        if (publishMethod == null || MapTool.isEmpty(localeTmplMap)) {
            LOG.debug("发布方式为空或传递的模板Map为空，从数据库中找模板.");
            String tmplGroupCode = notice.getTmplGroupCode();
            //模板分组+发送方式+ 通知事件类型  查询
            INoticeEventType eventType = notice.getEventType();

            // Template type follows the event type's interface: AUTO for automatic, MANUAL for
            // manual, and null when there is no event type.
            String tmplType = null;
            if (eventType instanceof INoticeAutoEventType) {
                tmplType = NoticeTmplType.AUTO.getCode();
            }
            if (eventType instanceof INoticeManualEventType) {
                tmplType = NoticeTmplType.MANUAL.getCode();
            }

            Criteria criteria =
                    Criteria.add("groupCode", Operator.EQ, tmplGroupCode).addAnd("publishMethod", Operator.EQ,
                            publishMethod == null ? null : publishMethod.getCode()).addAnd("eventType",
                            Operator.EQ, eventType != null ? eventType.getCode() : null).addAnd(
                            "active", Operator.EQ, Boolean.TRUE).addAnd("tmplType", Operator.EQ, tmplType);
            List<NoticeTmpl> noticeTmpls = noticeTmplMapper.search(criteria);
            LOG.debug("数据库中找到模板为： {0}", noticeTmpls);
            // 每种发送方式， 每个locale一个模板
            tmplMap = new HashMap<NoticePublishMethod, Set<NoticeTmpl>>(NoticePublishMethod.values().length, 1.0F);
            for (NoticeTmpl noticeTmpl : noticeTmpls) {
                NoticePublishMethod sendMethod = NoticePublishMethod.enumOf(noticeTmpl.getPublishMethod());
                Set<NoticeTmpl> tmpls = tmplMap.get(sendMethod);
                if (tmpls == null) {
                    // Each set is sized to the supported locales, since each method is expected to
                    // have one template per locale.
                    tmpls = new HashSet<NoticeTmpl>(I18nTool.getSupportLocales().size());
                    tmplMap.put(sendMethod, tmpls);
                }
                tmpls.add(noticeTmpl);
            }
            if (tmplMap.isEmpty()) {
                LOG.warn("根据以下条件，在notice_tmpl中找不到模板：{0}", criteria);
                return tmplMap;
            }
        }
        //发布方式和模板map都为空,直接返回从数据库中查询到的
        if (publishMethod == null && MapTool.isEmpty(localeTmplMap)) {
            // Neither input given: the database templates are used for every method they cover.
            LOG.debug("发布方式和传递的模板Map都为空，直接返回数据库中查找到的模板. ");
            return tmplMap;
        }
        //发布方式为空，取数据库中模板配置的发布方式，模板用操作者自定义的
        if (publishMethod == null) {
            // Database methods, caller text: every active method found gets one template per
            // locale key of localeTmplMap, with the title from the pair's key and the content from
            // its value. These built templates have no id or event type. For example, two methods
            // and two locales give four templates.
            LOG.debug("发布方式为空，取数据库中模板配置的发布方式，模板用操作者自定义的. ");
            //启用的发布方式
            Set<NoticePublishMethod> noticePublishMethods = new HashSet<NoticePublishMethod>(tmplMap.size());
            // Only the first template of each method's set is checked, and its active flag stands
            // for the whole method.
            for (Map.Entry<NoticePublishMethod, Set<NoticeTmpl>> entry : tmplMap.entrySet()) {
                //只取同一发布方式的第一个模板判断是否启用
                if (entry.getValue().iterator().next().getActive()) {
                    noticePublishMethods.add(entry.getKey());
                }
            }
            tmplMap = new HashMap<NoticePublishMethod, Set<NoticeTmpl>>(noticePublishMethods.size(), 1.0F);
            for (NoticePublishMethod sendMethod : noticePublishMethods) {
                for (Map.Entry<String, Pair<String, String>> entry : localeTmplMap.entrySet()) {
                    Pair<String, String> titleAndContent = entry.getValue();
                    NoticeTmpl noticeTmpl = new NoticeTmpl();
                    noticeTmpl.setLocale(entry.getKey());
                    noticeTmpl.setTitle(titleAndContent.getKey());
                    noticeTmpl.setContent(titleAndContent.getValue());
                    noticeTmpl.setPublishMethod(sendMethod.getCode());
                    Set<NoticeTmpl> tmpls = tmplMap.get(sendMethod);
                    if (tmpls == null) {
                        tmpls = new HashSet<NoticeTmpl>(localeTmplMap.size());
                        tmplMap.put(sendMethod, tmpls);
                    }
                    tmpls.add(noticeTmpl);
                }
            }
            return tmplMap;
        }
        //模板map为空，取数据库中配置的模板，发布方式用操作者指定的
        if (MapTool.isEmpty(localeTmplMap)) {
            // Method given without locale map: only the database set for that method is kept,
            // under that method's key.
            LOG.debug("模板为空，取数据库中配置的模板，发布方式用操作者指定的. ");
            //直接使用从数据中查询到的模板， 但只使用指定的发送方式
            Map<NoticePublishMethod, Set<NoticeTmpl>> resultMap = new HashMap<NoticePublishMethod, Set<NoticeTmpl>>(1, 1.0F);
            resultMap.put(publishMethod, tmplMap.get(publishMethod));
            return resultMap;
        }
        // Both given: no database lookup ran above, and one template per locale is built for the
        // given method only.
        LOG.debug("发布方式和模板都不为空，都不从数据库取，直接发送. ");
        Set<NoticeTmpl> tmpls = new HashSet<NoticeTmpl>(localeTmplMap.size());
        for (Map.Entry<String, Pair<String, String>> entry : localeTmplMap.entrySet()) {
            Pair<String, String> value = entry.getValue();
            NoticeTmpl noticeTmpl = new NoticeTmpl();
            noticeTmpl.setLocale(entry.getKey());
            noticeTmpl.setTitle(value.getKey());
            noticeTmpl.setContent(value.getValue());
            noticeTmpl.setPublishMethod(publishMethod.getCode());
            tmpls.add(noticeTmpl);
        }
        tmplMap = new HashMap<NoticePublishMethod, Set<NoticeTmpl>>(1, 1.0F);
        tmplMap.put(publishMethod, tmpls);
        return tmplMap;
    }

    /**
     * 保存notice_text, 各种发送类型的notice_text配置方式不同
     */
    private Map<NoticePublishMethod, Map<String, Integer>> saveNotice(NoticeVo notice, Map<NoticePublishMethod, Set<NoticeTmpl>> tmplMap) {
        // Fills each template's title and content with the merged parameters and inserts one
        // notice_text per template. It returns, for each publish method, a map from locale to new
        // text id. A failed insert is logged and its locale left out, so saveNoticeSend makes no
        // send for it. Within each method, the text whose locale matches the site locale, ignoring
        // case, is held back and inserted after the others.
        LOG.debug("保存NoticeText...");
        Map<NoticePublishMethod, Map<String, Integer>> textMap = new HashMap<NoticePublishMethod, Map<String, Integer>>(tmplMap
                .size(), 1.0F);
        List<NoticeText> textList = new ArrayList<NoticeText>();
        Date date = new Date();
        // The cross-database sender id NoticeVo.SEND_USER_ID is stored as is with a fixed name.
        // Any other request takes the user id from ServiceContext and loads the name from
        // sys_user.
        Integer userId;
        String username;
        //跨库发送通知时，发起人传递的id为NoticeVo.SEND_USER_ID,此时要特殊处理。
        if (notice.getSendUserId() != null && notice.getSendUserId().equals(NoticeVo.SEND_USER_ID)) {
            userId = notice.getSendUserId();
            username = "跨库发送用户";
        } else {
            userId = ServiceContext.getParam().getUserId();
            SysUser sysUser = sysUserMapper.get(userId);
            username = sysUser.getUsername();
        }
        LOG.debug("通知发送者： " + username);
        Map<String, String> paramMap = noticeTmplParameters.getParamMap();
        LOG.debug("默认的模板参数： {0}", paramMap);
        Map<String, String> tmplParamMap = notice.getParamMap();
        LOG.debug("传递的模板参数： {0}", tmplParamMap);
        // Caller parameters are copied over the defaults, so on equal keys the caller's value
        // fills the template.
        paramMap.putAll(tmplParamMap);

        String eventType = notice.getEventType() == null ? null : notice.getEventType().getCode();
        // Uses the site locale from the common context, or the configured default when none is
        // set. Each template's locale is compared below with its toString form, such as zh_CN.
        Locale siteLocale = CommonContext.get().getSiteLocale();
        if (siteLocale == null) {
            CommonConf commonConf = (CommonConf) SpringTool.getBean("commonConf");
            siteLocale = commonConf.getDefaultLocal();
        }
        for (Map.Entry<NoticePublishMethod, Set<NoticeTmpl>> entry : tmplMap.entrySet()) {
            NoticePublishMethod publishMethod = entry.getKey();
            Set<NoticeTmpl> tmpls = entry.getValue();
            Map<String, Integer> textIdMap = new HashMap<String, Integer>(tmpls.size(), 1.0F);
            textMap.put(publishMethod, textIdMap);
            //当前站点Locale的通知文本最后插入
            NoticeText localeNoticeText = null;
            for (NoticeTmpl tmpl : tmpls) {
                NoticeText noticeText = new NoticeText();
                noticeText.setLocale(tmpl.getLocale());
                noticeText.setTmplId(tmpl.getId());
                noticeText.setTmplTitle(tmpl.getTitle());
                noticeText.setTmplContent(tmpl.getContent());
                //fill参数模板
                String title = StringTool.fillTemplate(tmpl.getTitle(), paramMap);
                LOG.debug("标题模板：{0}参数替换完为： {1}", tmpl.getTitle(), title);
                noticeText.setTitle(title);
                String content = StringTool.fillTemplate(tmpl.getContent(), paramMap);
                LOG.debug("内容模板：{0}参数替换完为： {1}", tmpl.getContent(), content);
                noticeText.setContent(content);

                noticeText.setCreateTime(date);
                noticeText.setCreateUser(userId);
                noticeText.setCreateUsername(username);
                // The caller's own parameters, not the merged ones, are kept as JSON beside the
                // unfilled title and content.
                noticeText.setTmplParams(JsonTool.toJson(tmplParamMap));
                noticeText.setRemarks(notice.getRemarks());
                // The request's event type wins; the template's own event type is used only when
                // the request has none.
                noticeText.setEventType(eventType == null ? tmpl.getEventType() : eventType);
                noticeText.setPublishMethod(publishMethod.getCode());
                // Only one site-locale text is kept per method: if several templates share that
                // locale, the last one seen is the one inserted.
                if (noticeText.getLocale().equalsIgnoreCase(siteLocale.toString())) {
                    localeNoticeText = noticeText;
                } else {
                    textList.add(noticeText);
                    boolean insert = noticeTextMapper.insert(noticeText);
                    if (insert) {
                        // The new id is read back from the object after the insert and keyed by
                        // the template's locale.
                        textIdMap.put(tmpl.getLocale(), noticeText.getId());
                    } else {
                        LOG.error("保存notice_text表失败，数据为：" + JsonTool.toJson(noticeText));
                    }
                }
            }
            // The held-back site-locale text is inserted here, after every other locale of the
            // same method.
            if (localeNoticeText != null) {
                textList.add(localeNoticeText);
                boolean insert = noticeTextMapper.insert(localeNoticeText);
                if (insert) {
                    textIdMap.put(localeNoticeText.getLocale(), localeNoticeText.getId());
                } else {
                    LOG.error("保存notice_text表失败，数据为：" + JsonTool.toJson(localeNoticeText));
                }
            }
        }
        LOG.debug("保存成功的textMap：{0}", textMap);
        return textMap;
    }

    /**
     * 保存notice_send,定时通知的jobCode与TaskSchedule的jobCode相同
     *
     * @param textMap notice_text 的id
     * @param jobCode 代号
     */
    private Map<NoticePublishMethod, List<NoticeSend>> saveNoticeSend(NoticeVo notice, Map<NoticePublishMethod,
            Map<String, Integer>> textMap, String jobCode) {
        // Creates UNSENT notice_send rows. Each listed user gets one row per publish method,
        // pointing at a text chosen by locale. Each receiver group gets one row per publish method
        // and saved locale. Every row carries the cron expression and job code, and a row joins
        // the result only when its insert succeeds.
        LOG.debug("保存NoticeSend...");
        Map<NoticePublishMethod, List<NoticeSend>> sendMap = new HashMap<NoticePublishMethod,
                List<NoticeSend>>(NoticePublishMethod.values().length, 1.0F);
        Date date = new Date();
        //以textMap为主去生成NoticeSend
        //userId
        Set<Integer> userIds = notice.getUserIds();
        LOG.debug("发送给具体的用户的id：{0}", userIds);
        if (!userIds.isEmpty()) {
            // Only id and defaultLocale are loaded for each listed user.
            List<String> properties = ListTool.newArrayList("id", "defaultLocale");
            List<Map<String, Object>> maps = sysUserMapper.inSearchPropertiesById(new ArrayList<Integer>(userIds), properties);
            LOG.debug("加载的用户id：{0}对应的locale信息：{1}", userIds, maps);
            for (Map.Entry<NoticePublishMethod, Map<String, Integer>> entry : textMap.entrySet()) {
                NoticePublishMethod publishMethod = entry.getKey();
                Map<String, Integer> textIdMap = entry.getValue();
                for (Map<String, Object> map : maps) {
                    Integer userId = (Integer) map.get("id");
                    //用户的locale,不是平台的Locale
                    String locale = (String) map.get("defaultLocale");
                    // Text choice per user: when the method has a single text, it is used whatever
                    // the user's locale. Otherwise the user's locale picks the text, and a blank
                    // locale falls back to the site or default locale. For example, with texts
                    // zh_CN→10 and en_US→11, a blank user locale and site locale en_US give text
                    // 11 with row locale en_US. A user whose locale has no text gets no row.
                    Integer textId = textIdMap.get(locale);
                    if (textIdMap.size() == 1) {
                        //单一值的话，都用这个值
                        textId = textIdMap.get(textIdMap.keySet().iterator().next());
                    } else if (StringTool.isBlank(locale)) {
                        //使用平台的locale,没有时用默认的locale
                        Locale siteLocale = CommonContext.get().getSiteLocale();
                        locale = (siteLocale != null ? siteLocale : CommonBeanFactory.getCommonConf().getDefaultLocal()).toString();
                        textId = textIdMap.get(locale);
                    }
                    if (textId != null) {
                        LOG.debug("为id为{0}的NoticeText创建NoticeSend.", textId);
                        NoticeSend noticeSend = new NoticeSend();
                        noticeSend.setTextId(textId);
                        noticeSend.setReceiverGroupType(NoticeReceiverGroupType.USER.getCode());
                        noticeSend.setReceiverGroupId(userId);
                        noticeSend.setPublishMethod(publishMethod.getCode());
                        // Under the single-text rule the row keeps the user's own locale, which
                        // can differ from the text's locale.
                        noticeSend.setLocale(locale);
                        noticeSend.setStatus(NoticeSendStatus.UNSENT.getCode());
                        noticeSend.setRemindMethod(notice.getRemindMethod() != null ? notice.getRemindMethod().getCode() : null);
                        noticeSend.setCreateTime(date);
                        noticeSend.setCronExp(notice.getCronExp());
                        noticeSend.setJobCode(jobCode);
                        // Only user rows carry actualReceivers; group rows leave it unset.
                        noticeSend.setActualReceiver(notice.getActualReceivers());
                        if (notice.getSubscribeType() != null) {
                            noticeSend.setCometSubscribeType(notice.getSubscribeType().getCode());
                        }
                        // The method's list is created before the insert, so a method key can be
                        // present with an empty list when every insert for it fails.
                        List<NoticeSend> noticeSends = sendMap.get(publishMethod);
                        if (noticeSends == null) {
                            noticeSends = new ArrayList<NoticeSend>();
                            sendMap.put(publishMethod, noticeSends);
                        }
                        // id, successCount and failCount are left out of the insert; the id read
                        // in the log below comes back on the object.
                        boolean insert = noticeSendMapper.insertExclude(noticeSend, "id", "successCount", "failCount");
                        if (insert) {
                            noticeSends.add(noticeSend);
                            LOG.debug("保存NoticeSend成功. id为：{0}", noticeSend.getId());
                        } else {
                            LOG.error("保存NoticeSend失败： " + JsonTool.toJson(noticeSend));
                        }
                    }
                }
            }
        }

        //receiverGroups,发送给用户组
        Map<NoticeReceiverGroupType, Set<Integer>> receiverGroups = notice.getReceiverGroups();
        LOG.debug("发送群组：{0}", receiverGroups);
        for (Map.Entry<NoticeReceiverGroupType, Set<Integer>> entry : receiverGroups.entrySet()) {
            NoticeReceiverGroupType receiverGroupType = entry.getKey();
            Set<Integer> groupIds;
            // Group types without a group id run once with a null group id, and any ids given for
            // them are not used.
            if (receiverGroupType.hasGroupId()) {
                groupIds = entry.getValue();
            } else {
                //没有具体的分组id，则只执行一次
                groupIds = SetTool.newHashSet((Integer) null);
            }
            for (Integer receiverGroupId : groupIds) {
                for (Map.Entry<NoticePublishMethod, Map<String, Integer>> textEntry : textMap.entrySet()) {
                    NoticePublishMethod publishMethod = textEntry.getKey();
                    Map<String, Integer> textIdMap = textEntry.getValue();
                    // Unlike users, a group gets a row for every saved locale of each method. For
                    // example, two groups, two methods and two locales give eight rows.
                    for (Map.Entry<String, Integer> localeTextIdEntry : textIdMap.entrySet()) {
                        Integer textId = localeTextIdEntry.getValue();
                        String locale = localeTextIdEntry.getKey();
                        if (textId != null) {
                            LOG.debug("为id为{0}的NoticeText创建NoticeSend.", localeTextIdEntry.getValue());
                            NoticeSend noticeSend = new NoticeSend();
                            noticeSend.setTextId(textId);
                            noticeSend.setReceiverGroupType(receiverGroupType.getCode());
                            noticeSend.setReceiverGroupId(receiverGroupId);
                            noticeSend.setPublishMethod(publishMethod.getCode());
                            noticeSend.setLocale(locale);
                            noticeSend.setStatus(NoticeSendStatus.UNSENT.getCode());
                            noticeSend.setCreateTime(date);
                            noticeSend.setRemindMethod(notice.getRemindMethod() == null ? null : notice.getRemindMethod().getCode());
                            noticeSend.setCronExp(notice.getCronExp());
                            noticeSend.setJobCode(jobCode);
                            if (notice.getSubscribeType() != null) {
                                noticeSend.setCometSubscribeType(notice.getSubscribeType().getCode());
                            }
                            List<NoticeSend> noticeSends = sendMap.get(publishMethod);
                            if (noticeSends == null) {
                                noticeSends = new ArrayList<NoticeSend>();
                                sendMap.put(publishMethod, noticeSends);
                            }
                            boolean insert = noticeSendMapper.insertExclude(noticeSend, "id", "successCount", "failCount");
                            if (insert) {
                                noticeSends.add(noticeSend);
                                LOG.debug("保存NoticeSend成功. id为：{0}", noticeSend.getId());
                            } else {
                                LOG.error("保存NoticeSend失败： " + JsonTool.toJson(noticeSend));
                            }
                        }
                    }
                }
            }
        }
        LOG.debug("已保存的NoticeSendMap:{0}", sendMap);
        return sendMap;
    }


    /**
     * Mapper for notice_tmpl, queried by handleTmpls only when the request has no tmplMap and
     * lacks a publish method or a locale template map.
     */
    public void setNoticeTmplMapper(NoticeTmplMapper noticeTmplMapper) {
        this.noticeTmplMapper = noticeTmplMapper;
    }

    /**
     * Mapper that inserts notice_text rows; saveNotice reads each new id back from the inserted
     * object.
     */
    public void setNoticeTextMapper(NoticeTextMapper noticeTextMapper) {
        this.noticeTextMapper = noticeTextMapper;
    }

    /**
     * Source of the default template parameters that saveNotice merges with the request's.
     */
    public void setNoticeTmplParameters(INoticeTmplParameters noticeTmplParameters) {
        this.noticeTmplParameters = noticeTmplParameters;
    }

    /**
     * Mapper used for the sender's username and for the listed users' ids and default locales.
     */
    public void setSysUserMapper(SysUserMapper sysUserMapper) {
        this.sysUserMapper = sysUserMapper;
    }

    /**
     * Mapper that inserts notice_send rows and batch-updates their status after queuing.
     */
    public void setNoticeSendMapper(NoticeSendMapper noticeSendMapper) {
        this.noticeSendMapper = noticeSendMapper;
    }

    /**
     * Producer with separate real-time and normal channels, called by doPublish for both fresh
     * publishes and republishes.
     */
    public void setNoticeMqProducerService(INoticeMqProducerService noticeMqProducerService) {
        this.noticeMqProducerService = noticeMqProducerService;
    }
}
