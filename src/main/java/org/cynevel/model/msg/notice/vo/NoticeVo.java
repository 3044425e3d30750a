/*
 * Gathers everything one notice publishing needs: sender and search user, event type, publish and
 * remind methods, template choices, message parameters, target users, receiver groups and the send
 * records for each method. It holds no logic, and its getters hand out the live collections, so
 * callers that add to paramMap, userIds or receiverGroups change this object directly. Those three
 * start as empty mutable collections, while every other reference field stays null until set. The
 * setters can replace any of them, including with null.
 */
package org.cynevel.model.msg.notice.vo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.Pair;
import org.cynevel.model.common.BaseVo;
import org.cynevel.model.msg.notice.enums.CometSubscribeType;
import org.cynevel.model.msg.notice.enums.INoticeEventType;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.enums.NoticeReceiverGroupType;
import org.cynevel.model.msg.notice.enums.NoticeRemindMethod;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.po.NoticeTmpl;


/**
 * 发布通知的参数；定时发布时以JSON交给任务调度
 */
public class NoticeVo extends BaseVo {

    /**
     * 跨库发送时的发送者id
     */
    public static final Integer SEND_USER_ID = -1;

    private Integer searchUserId;
    /**
     * Separate from searchUserId; it may hold the SEND_USER_ID constant rather than a real user
     * id.
     */
    private Integer sendUserId;
    private INoticeEventType eventType;
    /**
     * A single publish method, while tmplMap and sendMap hold data for several methods keyed by
     * the same enum.
     */
    private NoticePublishMethod publishMethod;
    private String tmplGroupCode;
    private String cronExp;
    private String remarks;
    private String actualReceivers;
    private NoticeRemindMethod remindMethod;
    private CometSubscribeType subscribeType;
    /**
     * Holds two strings per locale key; unlike NoticeLocaleTmpl, which names its locale, title and
     * content, the meaning of each side here is set only by the code that fills it.
     */
    private Map<String, Pair<String, String>> localeTmplMap;
    /**
     * Templates grouped by publish method; duplicates within one method are dropped according to
     * NoticeTmpl's equals and hashCode.
     */
    private Map<NoticePublishMethod, Set<NoticeTmpl>> tmplMap;
    /**
     * Starts as an empty HashMap so values can be added without a null check; calling the setter
     * with null undoes that.
     */
    private Map<String, String> paramMap = new HashMap<>();
    private Set<Integer> userIds = new HashSet<>();
    /**
     * Receiver group ids per group type enum; the Set for each type keeps each id only once.
     */
    private Map<NoticeReceiverGroupType, Set<Integer>> receiverGroups = new HashMap<>();
    /**
     * Same shape as NoticeMsg.noticeSends, and null until set, unlike the three collections above.
     */
    private Map<NoticePublishMethod, List<NoticeSend>> sendMap;

    public Integer getSearchUserId() {
        return searchUserId;
    }

    public void setSearchUserId(Integer searchUserId) {
        this.searchUserId = searchUserId;
    }

    public Integer getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(Integer sendUserId) {
        this.sendUserId = sendUserId;
    }

    public INoticeEventType getEventType() {
        return eventType;
    }

    public void setEventType(INoticeEventType eventType) {
        this.eventType = eventType;
    }

    public NoticePublishMethod getPublishMethod() {
        return publishMethod;
    }

    public void setPublishMethod(NoticePublishMethod publishMethod) {
        this.publishMethod = publishMethod;
    }

    public String getTmplGroupCode() {
        return tmplGroupCode;
    }

    public void setTmplGroupCode(String tmplGroupCode) {
        this.tmplGroupCode = tmplGroupCode;
    }

    public String getCronExp() {
        return cronExp;
    }

    public void setCronExp(String cronExp) {
        this.cronExp = cronExp;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getActualReceivers() {
        return actualReceivers;
    }

    public void setActualReceivers(String actualReceivers) {
        this.actualReceivers = actualReceivers;
    }

    public NoticeRemindMethod getRemindMethod() {
        return remindMethod;
    }

    public void setRemindMethod(NoticeRemindMethod remindMethod) {
        this.remindMethod = remindMethod;
    }

    public CometSubscribeType getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(CometSubscribeType subscribeType) {
        this.subscribeType = subscribeType;
    }

    public Map<String, Pair<String, String>> getLocaleTmplMap() {
        return localeTmplMap;
    }

    public void setLocaleTmplMap(Map<String, Pair<String, String>> localeTmplMap) {
        this.localeTmplMap = localeTmplMap;
    }

    public Map<NoticePublishMethod, Set<NoticeTmpl>> getTmplMap() {
        return tmplMap;
    }

    public void setTmplMap(Map<NoticePublishMethod, Set<NoticeTmpl>> tmplMap) {
        this.tmplMap = tmplMap;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public Set<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(Set<Integer> userIds) {
        this.userIds = userIds;
    }

    public Map<NoticeReceiverGroupType, Set<Integer>> getReceiverGroups() {
        return receiverGroups;
    }

    public void setReceiverGroups(Map<NoticeReceiverGroupType, Set<Integer>> receiverGroups) {
        this.receiverGroups = receiverGroups;
    }

    public Map<NoticePublishMethod, List<NoticeSend>> getSendMap() {
        return sendMap;
    }

    public void setSendMap(Map<NoticePublishMethod, List<NoticeSend>> sendMap) {
        this.sendMap = sendMap;
    }
}
