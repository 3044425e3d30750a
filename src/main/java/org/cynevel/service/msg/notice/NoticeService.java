/*
 * Serves the notice feature: it publishes notices, turns a user's queued site messages into
 * receive records, reports send history and its details, looks up notice templates by event, group
 * code and locale, and changes receive and send statuses. Most methods follow one pattern. They
 * build a Criteria or a parameter map, run it through one of the injected mappers, and regroup the
 * rows into lists or maps keyed by publish method or locale. When a request carries no search user
 * id, the acting user is taken from ServiceContext. Every collaborator is injected through a
 * setter, and a method fails if the collaborator it uses was never set.
 */
package org.cynevel.service.msg.notice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.BeanTool;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.collections.CollectionQueryTool;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.MapTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.lang.DateTool;
import org.cynevel.commons.lang.string.I18nTool;
import org.cynevel.commons.lang.string.I18nType;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.Paging;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.commons.spring.utils.CommonBeanFactory;
import org.cynevel.data.mapper.msg.notice.NoticeReceiveMapper;
import org.cynevel.data.mapper.msg.notice.NoticeReceiverGroupMapper;
import org.cynevel.data.mapper.msg.notice.NoticeSendMapper;
import org.cynevel.data.mapper.msg.notice.NoticeTextMapper;
import org.cynevel.data.mapper.msg.notice.NoticeTmplMapper;
import org.cynevel.data.mapper.msg.notice.NoticeUnreceivedMapper;
import org.cynevel.data.mapper.msg.notice.VNoticeReceivedTextMapper;
import org.cynevel.data.mapper.msg.notice.VNoticeSendTextMapper;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.iservice.msg.notice.INoticePublishService;
import org.cynevel.iservice.msg.notice.INoticeReceiverService;
import org.cynevel.iservice.msg.notice.INoticeService;
import org.cynevel.iservice.msg.notice.IVNoticeReceivedTextService;
import org.cynevel.iservice.taskschedule.ITaskScheduleService;
import org.cynevel.model.msg.notice.enums.INoticeEventType;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.enums.NoticeReceiveStatus;
import org.cynevel.model.msg.notice.enums.NoticeReceiverGroupType;
import org.cynevel.model.msg.notice.enums.NoticeSendStatus;
import org.cynevel.model.msg.notice.enums.NoticeTmplType;
import org.cynevel.model.msg.notice.po.NoticeReceive;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.po.NoticeText;
import org.cynevel.model.msg.notice.po.NoticeTmpl;
import org.cynevel.model.msg.notice.po.VNoticeReceivedText;
import org.cynevel.model.msg.notice.po.VNoticeSendText;
import org.cynevel.model.msg.notice.so.VNoticeReceivedTextSo;
import org.cynevel.model.msg.notice.so.VNoticeSendTextSo;
import org.cynevel.model.msg.notice.vo.CometMsg;
import org.cynevel.model.msg.notice.vo.NoticeHistoryDetail;
import org.cynevel.model.msg.notice.vo.NoticeLocaleTmpl;
import org.cynevel.model.msg.notice.vo.NoticeReceiveVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiverVo;
import org.cynevel.model.msg.notice.vo.NoticeVo;
import org.cynevel.model.msg.notice.vo.VNoticeReceivedTextListVo;
import org.cynevel.model.msg.notice.vo.VNoticeReceivedTextVo;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextListVo;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.taskschedule.po.TaskSchedule;
import org.cynevel.model.taskschedule.vo.TaskScheduleVo;
import org.cynevel.service.context.ServiceContext;

public class NoticeService implements INoticeService {
    private static final Log LOG = LogFactory.getLog(NoticeService.class);

    private NoticeTextMapper noticeTextMapper;
    private NoticeTmplMapper noticeTmplMapper;
    private NoticeReceiveMapper noticeReceiveMapper;
    private VNoticeReceivedTextMapper vNoticeReceivedTextMapper;
    private NoticeSendMapper noticeSendMapper;
    private NoticeUnreceivedMapper noticeUnreceivedMapper;
    private INoticePublishService noticePublishService;
    private VNoticeSendTextMapper vNoticeSendTextMapper;
    private SysUserMapper sysUserMapper;
    private NoticeReceiverGroupMapper noticeReceiverGroupMapper;
    private INoticeReceiverService noticeReceiverService;
    private IVNoticeReceivedTextService noticeReceivedTextService;

    /**
     * Hands the notice to the publish service. Any exception is logged and not rethrown, so the
     * caller gets no sign that publishing failed.
     */
    public void publish(NoticeVo noticeVo) {
        try {
            noticePublishService.publish(noticeVo);
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    /**
     * Drains the user's SITE_MSG queue. Each queue row holds a comma-separated sendIds string, and
     * all of them are merged into one set, so an id queued twice is delivered once. For example,
     * rows "3,5," and "5,8" give {3, 5, 8}. The matching send texts are loaded newest first. Each
     * one yields a CometMsg for the caller and an UNCLAIMED NoticeReceive, and the receives are
     * batch-inserted before the queue rows are deleted.
     */
    public List<CometMsg> fetchUnReceivedMsgs(NoticeVo noticeVo) {
        // Unlike the sibling methods, this one accepts a null noticeVo and then falls back to the
        // context user.
        Integer userId = noticeVo != null && noticeVo.getSearchUserId() != null ? noticeVo.getSearchUserId() : ServiceContext.getParam().getUserId();
        // The user is only read here. Its username is stamped on every receive record, so when
        // send texts exist the user row must exist too.
        SysUser sysUser = sysUserMapper.get(userId);
        Criteria criteria = Criteria.add("userId", Operator.EQ, userId)
                .addAnd("publishMethod", Operator.EQ, NoticePublishMethod.SITE_MSG.getCode());
        List<String> sendIdsList = noticeUnreceivedMapper.searchProperty(criteria, "sendIds");
        Set<Integer> sendIdSet = new HashSet<Integer>();
        for (String sendIdsStr : sendIdsList) {
            String[] sendIds = sendIdsStr.split(",");
            for (String sendId : sendIds) {
                // Skips the empty pieces left by leading, trailing or doubled commas. A
                // non-numeric piece makes the Integer constructor throw NumberFormatException.
                if (StringTool.isNotBlank(sendId))
                    sendIdSet.add(new Integer(sendId));
            }
        }
        List<CometMsg> cometMsgs = new ArrayList<CometMsg>();
        // With nothing queued, it returns the empty list at once and touches neither the receive
        // table nor the queue rows.
        if (CollectionTool.isEmpty(sendIdSet)) {
            return cometMsgs;
        }
        Criteria sendCriteria = Criteria.add("id", Operator.IN, sendIdSet.toArray());
        Order sendTimeDesc = Order.desc("sendTime");
        // Only ids that still match a send row produce output, so the result can be shorter than
        // sendIdSet. The sendTime descending order carries straight into the returned CometMsg
        // order.
        List<VNoticeSendText> sendTextList = vNoticeSendTextMapper.search(sendCriteria, sendTimeDesc);
        List<NoticeReceive> receives = new ArrayList<NoticeReceive>();
        for (VNoticeSendText sendText : sendTextList) {
            NoticeReceive noticeReceive = new NoticeReceive();
            cometMsgs.add(new CometMsg(sendText.getTitle(), sendText.getContent(), sendText.getRemindMethod()));
            // The receive record takes its createTime from the send text rather than from the
            // moment of delivery.
            noticeReceive.setCreateTime(sendText.getCreateTime());
            noticeReceive.setReceiverId(userId);
            noticeReceive.setReceiverUsername(sysUser.getUsername());
            noticeReceive.setSendId(sendText.getId());
            noticeReceive.setStatus(NoticeReceiveStatus.UNCLAIMED.getCode());
            receives.add(noticeReceive);
        }
        if (CollectionTool.isNotEmpty(receives)) {
            LOG.debug("保存NoticeReceive...");
            int count = noticeReceiveMapper.batchInsert(receives);
            // A short insert is only logged at error level; it does not stop the queue deletion
            // below.
            if (count == receives.size()) {
                LOG.debug("userId[{0}]重发时保存NoticeReceive成功，保存的记录数为: {1}", userId, count);
            } else {
                LOG.error("userId[{0}]重发时保存NoticeReceive，预期要保存的消息条数为[{0}]，实际为[{1}]！", sendIdSet.size(), count);
            }
        }
        // Reuses the exact criteria of the read, so every SITE_MSG queue row of this user is
        // removed after the receives are written.
        noticeUnreceivedMapper.batchDeleteCriteria(criteria);
        return cometMsgs;
    }

    /**
     * Clears the user's SITE_MSG queue without creating receive records. Unlike
     * fetchUnReceivedMsgs, noticeVo must be non-null here.
     */
    public void deleteUnReceivedMsgs(NoticeVo noticeVo) {
        Integer userId = noticeVo.getSearchUserId() != null ? noticeVo.getSearchUserId() : ServiceContext.getParam().getUserId();
        Criteria criteria = Criteria.add("userId", Operator.EQ, userId).
                addAnd("publishMethod", Operator.EQ, NoticePublishMethod.SITE_MSG.getCode());
        noticeUnreceivedMapper.batchDeleteCriteria(criteria);
    }

    /**
     * Returns one page of send history. The same query params drive both the row query and the
     * count query, so the rows and the total describe the same filter.
     */
    public VNoticeSendTextListVo fetchPublishHistory(VNoticeSendTextListVo listVo) {
        Map<String, Object> queryParams = listVo.getQueryParams();
        List<VNoticeSendText> history = vNoticeSendTextMapper.fetchSendHistory(queryParams);
        for (VNoticeSendText sendText : history) {
            String cronExp = sendText.getCronExp();
            // A scheduled notice that has not been sent has a cron expression but no send time.
            // For display, its next fire time is computed from the cron as of this call. The value
            // is set only on the returned objects and is never saved.
            if (sendText.getSendTime() == null && StringTool.isNotBlank(cronExp) && NoticeSendStatus.UNSENT.getCode().equals(sendText.getStatus())) {
                sendText.setSendTime(DateTool.getNextTimeOfCronExp(cronExp));
            }
        }
        Paging paging = listVo.getPaging();
        // Paging is optional, and without it the count query is skipped. cal() runs after
        // setTotalCount because the paging fields it derives depend on the total.
        if (paging != null) {
            paging.setTotalCount(vNoticeSendTextMapper.countSendHistory(queryParams));
            paging.cal();
        }
        listVo.setResult(history);
        return listVo;
    }


    /**
     * Builds the detail view of one notice text. It produces the group types and group names as
     * comma-joined labels, a send time, the status, every locale version of the text, and success
     * and fail totals summed across those versions.
     */
    public NoticeHistoryDetail fetchPublishHistoryDetail(VNoticeSendTextVo vo) {
        VNoticeSendTextSo search = vo.getSearch();
        Integer textId = search.getTextId();
        List<VNoticeSendText> noticeSendTexts = vNoticeSendTextMapper.oneSearch("textId", textId);
        // Collects receiver group ids per group type code over all send rows of the text. For
        // example, two rows of one type with group ids 7 and 9 give that type [7, 9].
        Map<String, List<Integer>> groupIdsMap = new HashMap<String, List<Integer>>();
        VNoticeSendText sendText = null;
        for (VNoticeSendText noticeSendText : noticeSendTexts) {
            String receiverGroupType = noticeSendText.getReceiverGroupType();
            Integer receiverGroupId = noticeSendText.getReceiverGroupId();
            List<Integer> groupIds = groupIdsMap.get(receiverGroupType);
            if (groupIds == null) {
                groupIds = new ArrayList<Integer>();
                groupIdsMap.put(receiverGroupType, groupIds);
            }
            groupIds.add(receiverGroupId);
            // After the loop, sendText is the last row, and its cron, send time and status stand
            // for the whole text below. The text must have at least one send row, or the cron read
            // further down dereferences null.
            sendText = noticeSendText;
        }
        List<NoticeReceiverGroup> noticeReceiverGroups = noticeReceiverGroupMapper.allSearch();
        // Keys each group definition by its type. This gives the table and name column used to
        // resolve group ids into names.
        Map<String, NoticeReceiverGroup> groupMap = CollectionTool.toEntityMap(noticeReceiverGroups, "type", String.class);
        StringBuilder groupTypes = new StringBuilder();
        StringBuilder groupNames = new StringBuilder();
        for (Map.Entry<String, List<Integer>> entry : groupIdsMap.entrySet()) {
            String groupTypeCode = entry.getKey();
            // The type label is a dictionary entry under receiver_group_type.<code> in the
            // CommonContext locale. groupIdsMap is a HashMap, so the order of types in the output
            // is not fixed. Type labels and group names are still appended in the same order.
            String groupTypeName = I18nTool.getLocalStr("receiver_group_type." + groupTypeCode, "notice", I18nType.DICT.getCode(), CommonContext.get().getLocale());
            groupTypes.append(groupTypeName).append(",");
            NoticeReceiverGroupType groupType = NoticeReceiverGroupType.enumOf(groupTypeCode);
            // A type that carries group ids gets its names read from the table and column named by
            // its group definition, for all collected ids at once. That type must therefore have
            // an entry in groupMap. Any other type gets a single fixed label from handleGroupName.
            if (groupType.hasGroupId()) {
                NoticeReceiverGroup group = groupMap.get(groupTypeCode);
                Map<String, Object> map = new HashMap<String, Object>(4);
                map.put("defineTable", group.getDefineTable());
                map.put("nameColumn", group.getNameColumn());
                map.put("ids", entry.getValue());
                // One name query runs per group type, and the id list may hold repeats because it
                // is a list, not a set.
                List<Map<String, Object>> resultMaps = noticeReceiverGroupMapper.fetchReceiverGroupNames(map);
                for (Map<String, Object> resultMap : resultMaps) {
                    String groupName = (String) resultMap.get("name");
                    groupNames.append(groupName).append(",");
                }
            } else {
                groupNames.append(handleGroupName(groupTypeCode)).append(",");
            }
        }
        NoticeHistoryDetail historyDetail = new NoticeHistoryDetail();
        // Drops the trailing comma left by the loop. This relies on at least one type having been
        // appended.
        historyDetail.setGroupTypes(groupTypes.deleteCharAt(groupTypes.length() - 1).toString());
        historyDetail.setGroups(groupNames.deleteCharAt(groupNames.length() - 1).toString());
        String cronExp = sendText.getCronExp();
        // A send time given in the request wins. Otherwise a cron-projected time is used, under
        // the same UNSENT condition as fetchPublishHistory. In any other case the field stays
        // unset, even when the send row has a send time.
        if (search.getSendTime() != null) {
            historyDetail.setSendTime(search.getSendTime());
        } else if (sendText.getSendTime() == null && StringTool.isNotBlank(cronExp) && NoticeSendStatus.UNSENT.getCode().equals(sendText.getStatus())) {
            historyDetail.setSendTime(DateTool.getNextTimeOfCronExp(cronExp));
        }
        // The status is echoed from the request rather than read from the send rows.
        historyDetail.setStatus(search.getStatus());
        historyDetail.setTextId(textId);
        Map<String, NoticeLocaleTmpl> localeTmplMap = new HashMap<String, NoticeLocaleTmpl>(4);
        historyDetail.setLocaleTmplMap(localeTmplMap);

        // Texts sharing this text's createTime and createUser are treated as its locale variants.
        // Each variant is copied into a NoticeLocaleTmpl keyed by its locale, and its id is kept
        // for the send-count query.
        NoticeText noticeText = noticeTextMapper.get(textId);
        historyDetail.setCreateTime(noticeText.getCreateTime());
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("createTime", noticeText.getCreateTime());
        map.put("createUser", noticeText.getCreateUser());
        List<NoticeText> noticeTexts = noticeTextMapper.andSearch(map);
        List<Integer> textIds = new ArrayList<Integer>(noticeTexts.size());
        for (NoticeText text : noticeTexts) {
            textIds.add(text.getId());
            localeTmplMap.put(text.getLocale(), BeanTool.copyProperties(text, new NoticeLocaleTmpl()));
        }

        // Sums the counts over the send rows of every variant. CollectionQueryTool.sum yields a
        // Double that is truncated to int; for example, sends with 3 and 4 successes give 7.
        List<NoticeSend> noticeSends = noticeSendMapper.inSearch("textId", textIds);
        Double successCount = CollectionQueryTool.sum(noticeSends, null, "successCount");
        historyDetail.setSuccessCount(successCount.intValue());
        Double failCount = CollectionQueryTool.sum(noticeSends, null, "failCount");
        historyDetail.setFailCount(failCount.intValue());
        return historyDetail;
    }

    /**
     * Finds the users whose delivery finally failed for a text, across all its locale variants
     * (same createTime and createUser) and every channel except COMET and SITE_MSG. Receiver group
     * ids are grouped into sets per group type, and the receiver service expands them into user
     * ids.
     */
    public Set<Integer> fetchPublishFailUserIds(VNoticeSendTextVo vo) {
        VNoticeSendTextSo search = vo.getSearch();
        Integer textId = search.getTextId();
        NoticeText noticeText = noticeTextMapper.get(textId);
        // The two NE conditions are ANDed, so they exclude both push channels together.
        Criteria criteria = Criteria.add("createTime", Operator.EQ, noticeText.getCreateTime())
                .addAnd("createUser", Operator.EQ, noticeText.getCreateUser())
                .addAnd("status", Operator.EQ, NoticeSendStatus.FAIL_FINALLY.getCode())
                .addAnd(Criteria.add("publishMethod", Operator.NE, NoticePublishMethod.COMET.getCode()))
                .addAnd(Criteria.add("publishMethod", Operator.NE, NoticePublishMethod.SITE_MSG.getCode()));
        List<String> returnProperties = Arrays.asList("receiverGroupType", "receiverGroupId");
        List<Map<String, Object>> maps = vNoticeSendTextMapper.searchProperties(criteria, returnProperties);
        Map<String, Set<Integer>> groupIdMap = new HashMap<String, Set<Integer>>();
        for (Map<String, Object> map : maps) {
            String groupType = (String) map.get("receiverGroupType");
            Integer groupId = (Integer) map.get("receiverGroupId");
            Set<Integer> groupIds = groupIdMap.get(groupType);
            if (groupIds == null) {
                groupIds = new HashSet<Integer>();
                groupIdMap.put(groupType, groupIds);
            }
            // Using a set means a group that failed in several rows or locales is passed on once.
            groupIds.add(groupId);
        }
        NoticeReceiverVo noticeReceiverVo = new NoticeReceiverVo();
        noticeReceiverVo.setGroupTypeIdMap(groupIdMap);
        return noticeReceiverService.fetchUserIds(noticeReceiverVo);
    }

    /**
     * 为了i18n ，这里把系统中写死的英文也进行i18n转换
     */
    private String handleGroupName(String groupTypeCode) {
        // Types that carry group ids get the same dictionary label used for type names. The seven
        // fixed audience types listed below map to keys in the "views" bundle instead. Any other
        // type without group ids yields the empty string. enumOf must return a non-null type for
        // the hasGroupId call.
        NoticeReceiverGroupType groupType = NoticeReceiverGroupType.enumOf(groupTypeCode);
        String groupTypeName = "";
        if (groupType.hasGroupId()) {
            groupTypeName = I18nTool.getLocalStr("receiver_group_type." + groupTypeCode, "notice", I18nType.DICT.getCode(), CommonContext.get().getLocale());
        } else {
            String key = null;
            switch (groupType) {
                case ALL_FRONT:
                    key = "send_to_all_front";
                    break;
                case ONLINE_FRONT:
                    key = "send_to_online_front";
                    break;
                case OFFLINE_FRONT:
                    key = "send_to_offline_front";
                    break;
                case GUEST:
                    key = "send_to_guest";
                    break;
                case ALL_BACK:
                    key = "send_to_all_back";
                    break;
                case ONLINE_BACK:
                    key = "send_to_online_back";
                    break;
                case OFFLINE_BACK:
                    key = "send_to_offline_back";
                    break;
                // Unlisted types leave key null, so nothing is looked up and "" is returned.
                default:
                    break;
            }
            if (key != null)
                groupTypeName = I18nTool.getLocalStr(key, "notice", "views", CommonContext.get().getLocale());
        }
        return groupTypeName;
    }

    /**
     * Counts the user's received rows that are unclaimed and not deleted. The two publishMethod
     * alternatives, SITE_MSG and COMET, are attached through addOr.
     */
    public long fetchUnclaimedMsgCount(VNoticeReceivedTextVo vo) {
        Integer userId = vo.getSearchUserId() != null ? vo.getSearchUserId() : ServiceContext.getParam().getUserId();
        Criteria criteria = Criteria.add("receiverId", Operator.EQ, userId)
                .addAnd("receiveStatus", Operator.NE, NoticeReceiveStatus.DELETED.getCode())
                .addAnd("receiveStatus", Operator.EQ, NoticeReceiveStatus.UNCLAIMED.getCode())
                .addOr(Criteria.add("publishMethod", Operator.EQ, NoticePublishMethod.SITE_MSG.getCode()), Criteria.add("publishMethod", Operator.EQ, NoticePublishMethod.COMET.getCode()));
        return vNoticeReceivedTextMapper.count(criteria);
    }

    /**
     * Returns every unclaimed received message of the user, newest first, with no paging and no
     * publish-method filter.
     */
    public List<VNoticeReceivedText> fetchUnclaimedMsgs(VNoticeReceivedTextListVo listVo) {
        Integer userId = listVo.getSearchUserId() != null ? listVo.getSearchUserId() : ServiceContext.getParam().getUserId();
        Criteria criteria = Criteria.add("receiverId", Operator.EQ, userId).addAnd("receiveStatus", Operator.EQ, NoticeReceiveStatus.UNCLAIMED.getCode());
        return vNoticeReceivedTextMapper.search(criteria, Order.desc("receiveTime"));
    }

    /**
     * No status condition applies here, so deleted and claimed rows are included as well.
     */
    public List<VNoticeReceivedText> fetchAllMsgs(VNoticeReceivedTextListVo listVo) {
        Integer userId = listVo.getSearchUserId() != null ? listVo.getSearchUserId() : ServiceContext.getParam().getUserId();
        Criteria criteria = Criteria.add("receiverId", Operator.EQ, userId);
        return vNoticeReceivedTextMapper.search(criteria, Order.desc("receiveTime"));
    }

    /**
     * Takes receiver, status and method only from the search object, with no fallback to the
     * current user.
     */
    public List<VNoticeReceivedText> fetchMsgs(VNoticeReceivedTextListVo listVo) {
        VNoticeReceivedTextSo search = listVo.getSearch();
        Criteria criteria = Criteria.add("receiverId", Operator.EQ, search.getReceiverId())
                .addAnd("receiveStatus", Operator.EQ, search.getReceiveStatus())
                .addAnd("publishMethod", Operator.EQ, search.getPublishMethod());
        return vNoticeReceivedTextMapper.search(criteria, Order.desc("receiveTime"));
    }

    /**
     * Returns active MANUAL templates for the event in the current ServiceContext locale, copied
     * into NoticeLocaleTmpl. A missing publish method defaults to SITE_MSG, and eventType must be
     * non-null.
     */
    public List<NoticeLocaleTmpl> fetchLocaleTmpls(NoticeVo noticeVo) {
        INoticeEventType eventType = noticeVo.getEventType();
        NoticePublishMethod publishMethod = noticeVo.getPublishMethod();
        Map<String, Object> map = new HashMap<String, Object>(5);
        map.put("tmplType", NoticeTmplType.MANUAL.getCode());
        map.put("eventType", eventType.getCode());
        if (publishMethod == null)
            publishMethod = NoticePublishMethod.SITE_MSG;
        map.put("publishMethod", publishMethod.getCode());
        map.put("locale", ServiceContext.getLocale().toString());
        map.put("active", true);
        List<NoticeTmpl> noticeTmpls = noticeTmplMapper.andSearch(map);
        List<NoticeLocaleTmpl> localeTmpls = new ArrayList<NoticeLocaleTmpl>(noticeTmpls.size());
        for (NoticeTmpl tmpl : noticeTmpls) {
            localeTmpls.add(BeanTool.copyProperties(tmpl, new NoticeLocaleTmpl()));
        }
        return localeTmpls;
    }

    /**
     * Groups the active templates of a group code by publish method. Here the event type object
     * itself goes into the criteria, while the publish method goes in as its code or null. Each
     * set is sized to the number of supported locales, and set membership depends on NoticeTmpl's
     * equals and hashCode.
     */
    public Map<NoticePublishMethod, Set<NoticeTmpl>> fetchTmpls(NoticeVo noticeVo) {
        INoticeEventType eventType = noticeVo.getEventType();
        String tmplGroupCode = noticeVo.getTmplGroupCode();
        NoticePublishMethod publishMethod = noticeVo.getPublishMethod();
        Criteria criteria = Criteria.add("groupCode", Operator.EQ, tmplGroupCode).addAnd("publishMethod", Operator.EQ, publishMethod == null ? null : publishMethod.getCode())
                .addAnd("eventType", Operator.EQ, eventType).addAnd("active", Operator.EQ, true);
        List<NoticeTmpl> noticeTmpls = noticeTmplMapper.search(criteria);
        Map<NoticePublishMethod, Set<NoticeTmpl>> tmplMap = new HashMap<NoticePublishMethod, Set<NoticeTmpl>>(NoticePublishMethod.values().length);
        for (NoticeTmpl noticeTmpl : noticeTmpls) {
            NoticePublishMethod sendMethod = NoticePublishMethod.enumOf(noticeTmpl.getPublishMethod());
            Set<NoticeTmpl> tmpls = tmplMap.get(sendMethod);
            if (tmpls == null) {
                tmpls = new HashSet<NoticeTmpl>(I18nTool.getSupportLocales().size());
                tmplMap.put(sendMethod, tmpls);
            }
            tmpls.add(noticeTmpl);
        }
        return tmplMap;
    }

    /**
     * Does the same as fetchLocaleTmpls without the locale condition, so every locale's template
     * for the event and method is returned.
     */
    public List<NoticeLocaleTmpl> fetchPublishTmpls(NoticeVo noticeVo) {
        INoticeEventType eventType = noticeVo.getEventType();
        NoticePublishMethod publishMethod = noticeVo.getPublishMethod();
        Map<String, Object> map = new HashMap<String, Object>(5);
        map.put("tmplType", NoticeTmplType.MANUAL.getCode());
        map.put("eventType", eventType.getCode());
        if (publishMethod == null)
            publishMethod = NoticePublishMethod.SITE_MSG;
        map.put("publishMethod", publishMethod.getCode());
        map.put("active", true);
        List<NoticeTmpl> noticeTmpls = noticeTmplMapper.andSearch(map);
        List<NoticeLocaleTmpl> localeTmpls = new ArrayList<NoticeLocaleTmpl>(noticeTmpls.size());
        for (NoticeTmpl tmpl : noticeTmpls) {
            localeTmpls.add(BeanTool.copyProperties(tmpl, new NoticeLocaleTmpl()));
        }
        return localeTmpls;
    }

    @Override
    public Map<String, Map<String, NoticeLocaleTmpl>> previewTmplsByGroupCode(NoticeVo noticeVo) {
        String tmplGroupCode = noticeVo.getTmplGroupCode();
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("active", true);
        map.put("groupCode", tmplGroupCode);
        List<NoticeTmpl> noticeTmpls = noticeTmplMapper.andSearch(map);
        Map<String, Map<String, NoticeLocaleTmpl>> resultMap = new HashMap<String, Map<String, NoticeLocaleTmpl>>(4);
        for (NoticeTmpl noticeTmpl : noticeTmpls) {
            String publishMethod = noticeTmpl.getPublishMethod();
            Map<String, NoticeLocaleTmpl> tmplMap = resultMap.get(publishMethod);
            if (tmplMap == null) {
                tmplMap = new HashMap<String, NoticeLocaleTmpl>(I18nTool.getSupportLocales().size());
                resultMap.put(publishMethod, tmplMap);
            }
            String locale = noticeTmpl.getLocale();
            NoticeLocaleTmpl tmpl = BeanTool.copyProperties(noticeTmpl, new NoticeLocaleTmpl());
            tmplMap.put(locale, tmpl);
        }
        return resultMap;
    }

    /**
     * Builds the same two-level shape as previewTmplsByGroupCode, but the outer key is the
     * NoticePublishMethod enum and the values are the NoticeTmpl rows themselves. Grouping and
     * locale keying are left to CollectionTool.
     */
    public Map<NoticePublishMethod, Map<String, NoticeTmpl>> fetchTmplsByGroupCode(NoticeVo noticeVo) {
        String tmplGroupCode = noticeVo.getTmplGroupCode();
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("groupCode", tmplGroupCode);
        map.put("active", true);
        List<NoticeTmpl> noticeTmpls = noticeTmplMapper.andSearch(map);
        Map<String, List<NoticeTmpl>> tmplMap = CollectionTool.groupByProperty(noticeTmpls, "publishMethod", String.class);
        Map<NoticePublishMethod, Map<String, NoticeTmpl>> resultMap = new HashMap<NoticePublishMethod, Map<String, NoticeTmpl>>(tmplMap.size());

        for (Map.Entry<String, List<NoticeTmpl>> entry : tmplMap.entrySet()) {
            NoticePublishMethod publishMethod = NoticePublishMethod.enumOf(entry.getKey());
            List<NoticeTmpl> tmpls = entry.getValue();
            Map<String, NoticeTmpl> noticeTmplMap = CollectionTool.toEntityMap(tmpls, "locale", String.class);
            resultMap.put(publishMethod, noticeTmplMap);
        }

        return resultMap;
    }

    /**
     * The first send row of the text decides whether cancelling is allowed. When it is UNSENT, the
     * scheduled job is deleted by its job code, and then every send row sharing createTime and
     * createUser that is still UNSENT is set to CANCEL. It returns true only when at least one row
     * changed. A missing row or any other status logs a warning and returns false.
     */
    public boolean cancelPublishJob(VNoticeSendTextVo vo) {
        Integer textId = vo.getSearch().getTextId();
        List<VNoticeSendText> noticeSends = vNoticeSendTextMapper.oneSearch("textId", textId);
        if (!noticeSends.isEmpty()) {
            VNoticeSendText noticeSend = noticeSends.get(0);
            if (NoticeSendStatus.UNSENT.getCode().equals(noticeSend.getStatus())) {
                // The schedule service is fetched through Dubbo at the configured version on every
                // call.
                String dubboVersionSchedule = CommonBeanFactory.getCommonConf().getDubboVersionSchedule();
                ITaskScheduleService taskScheduleService = DubboTool.getService(ITaskScheduleService.class, dubboVersionSchedule);
                TaskScheduleVo taskScheduleVo = new TaskScheduleVo();
                TaskSchedule taskSchedule = new TaskSchedule();
                taskScheduleVo.setResult(taskSchedule);
                taskSchedule.setJobCode(noticeSend.getJobCode());
                // The job is deleted before the status update. If the update then matches no rows,
                // the job is already gone and false is returned.
                taskScheduleService.deleteTask(taskScheduleVo);
                //批量取消发送，并没有删除这些NoticeSend记录
                List<Integer> sendIdList = vNoticeSendTextMapper.searchProperty(Criteria.add("createTime", Operator.EQ, noticeSend.getCreateTime())
                        .addAnd("createUser", Operator.EQ, noticeSend.getCreateUser()), "id");
                /**更新所有未处理状态为取消*/
                Criteria criteria = Criteria.add("id", Operator.IN, sendIdList).addAnd("status", Operator.EQ, NoticeSendStatus.UNSENT.getCode());
                // The UNSENT condition leaves rows of the batch that were already sent, failed or
                // cancelled as they are.
                int i = noticeSendMapper.batchUpdateProperties(criteria, MapTool.newHashMap(new Pair("status", NoticeSendStatus.CANCEL.getCode())));
                return i != 0;
            } else {
                LOG.warn("不能对非未发送状态的NoticeSend：{0}取消发送.", noticeSend.getId());
            }
        } else {
            LOG.warn("不存在text_id为{0}的NoticeSend!", textId);
        }
        return false;
    }

    /**
     * Listing and paging are delegated entirely to the received-text service.
     */
    public VNoticeReceivedTextListVo fetchReceivedSiteMsg(VNoticeReceivedTextListVo listVo) {
        return noticeReceivedTextService.search(listVo);
    }

    public VNoticeReceivedTextVo fetchReceivedSiteMsgDetail(VNoticeReceivedTextVo vo) {
        return noticeReceivedTextService.get(vo);
    }

    /**
     * Soft delete: the receive rows stay and their status becomes DELETED. With no ids it returns
     * false without updating, and otherwise it returns true when any row changed.
     */
    public boolean deleteSiteMsg(NoticeReceiveVo vo) {
        List<Integer> ids = vo.getIds();
        if (!CollectionTool.isNotEmpty(ids)) {
            return false;
        }
        Criteria criteria = Criteria.add("id", Operator.IN, ids);
        int count = noticeReceiveMapper.batchUpdateProperties(criteria, MapTool.newHashMap(new Pair("status", NoticeReceiveStatus.DELETED.getCode())));

        return count != 0;
    }

    /**
     * Only UNCLAIMED rows flip to CLAIMED. Claimed or deleted ids are ignored, so a repeated call
     * returns false.
     */
    public boolean markSiteMsg(NoticeReceiveVo vo) {
        List<Integer> ids = vo.getIds();
        if (!CollectionTool.isNotEmpty(ids)) {
            return false;
        }
        Criteria criteria = Criteria.add("id", Operator.IN, ids).addAnd("status", Operator.EQ, NoticeReceiveStatus.UNCLAIMED.getCode());
        int count = noticeReceiveMapper.batchUpdateProperties(criteria, MapTool.newHashMap(new Pair("status", NoticeReceiveStatus.CLAIMED.getCode())));
        return count != 0;
    }

    /**
     * Returns the newest COMET send of the given event to one user, whose id is passed as
     * receiverGroupId under the USER group type. A blank locale falls back to the user's default
     * locale. If the user does not exist, the locale stays blank and is still used as a condition.
     */
    public VNoticeSendText fetchNoticeReason(VNoticeSendTextListVo listVo) {
        VNoticeSendTextSo search = listVo.getSearch();
        Integer receiverGroupId = search.getReceiverGroupId();
        String locale = search.getLocale();
        if (StringTool.isBlank(locale)) {
            SysUser sysUser = sysUserMapper.get(receiverGroupId);
            if (sysUser != null)
                locale = sysUser.getDefaultLocale();
            else
                LOG.warn("用户id：{0}所对应的用户不存在!", receiverGroupId);
        }
        Criteria criteria = Criteria.add("receiverGroupType", Operator.EQ, NoticeReceiverGroupType.USER.getCode()).addAnd("receiverGroupId", Operator.EQ, receiverGroupId).
                addAnd("publishMethod", Operator.EQ, NoticePublishMethod.COMET.getCode()).addAnd("eventType", Operator.EQ, search.getEventType()).
                addAnd("locale", Operator.EQ, locale);
        return CollectionTool.getFirst(vNoticeSendTextMapper.search(criteria, Order.desc("createTime")));
    }

    /**
     * Each setter below injects one collaborator, and every one must be called before the methods
     * that use it.
     */
    public void setNoticeReceiveMapper(NoticeReceiveMapper noticeReceiveMapper) {
        this.noticeReceiveMapper = noticeReceiveMapper;
    }

    public void setvNoticeReceivedTextMapper(VNoticeReceivedTextMapper vNoticeReceivedTextMapper) {
        this.vNoticeReceivedTextMapper = vNoticeReceivedTextMapper;
    }

    public void setNoticeSendMapper(NoticeSendMapper noticeSendMapper) {
        this.noticeSendMapper = noticeSendMapper;
    }

    public void setNoticeUnreceivedMapper(NoticeUnreceivedMapper noticeUnreceivedMapper) {
        this.noticeUnreceivedMapper = noticeUnreceivedMapper;
    }

    public void setNoticePublishService(INoticePublishService noticePublishService) {
        this.noticePublishService = noticePublishService;
    }

    public void setNoticeTmplMapper(NoticeTmplMapper noticeTmplMapper) {
        this.noticeTmplMapper = noticeTmplMapper;
    }

    public void setvNoticeSendTextMapper(VNoticeSendTextMapper vNoticeSendTextMapper) {
        this.vNoticeSendTextMapper = vNoticeSendTextMapper;
    }

    public void setSysUserMapper(SysUserMapper sysUserMapper) {
        this.sysUserMapper = sysUserMapper;
    }

    public void setNoticeTextMapper(NoticeTextMapper noticeTextMapper) {
        this.noticeTextMapper = noticeTextMapper;
    }

    public void setNoticeReceiverGroupMapper(NoticeReceiverGroupMapper noticeReceiverGroupMapper) {
        this.noticeReceiverGroupMapper = noticeReceiverGroupMapper;
    }

    public void setNoticeReceiverService(INoticeReceiverService noticeReceiverService) {
        this.noticeReceiverService = noticeReceiverService;
    }

    public void setNoticeReceivedTextService(IVNoticeReceivedTextService noticeReceivedTextService) {
        this.noticeReceivedTextService = noticeReceivedTextService;
    }
}
