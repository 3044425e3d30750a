/*
 * Collects the detail of one publishing for display: the target group types and groups, send time
 * and status, the notice text id, its per-locale titles and contents, the creation time and the
 * delivery counts. It only holds values and does no aggregation itself.
 */
package org.cynevel.model.msg.notice.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 发布历史详情
 */
public class NoticeHistoryDetail implements Serializable {

    /**
     * Group types and groups are single strings rather than collections, so whoever fills this
     * object does any joining or splitting of several values.
     */
    private String groupTypes;
    private String groups;
    private Date sendTime;
    private String status;
    private Integer textId;
    /**
     * Keyed by locale string, each value carrying that locale's title and content; null until set.
     */
    private Map<String, NoticeLocaleTmpl> localeTmplMap;
    private Date createTime;
    /**
     * These primitive counts default to 0 rather than null when never set.
     */
    private int successCount;
    private int failCount;

    public String getGroupTypes() {
        return groupTypes;
    }

    public void setGroupTypes(String groupTypes) {
        this.groupTypes = groupTypes;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getTextId() {
        return textId;
    }

    public void setTextId(Integer textId) {
        this.textId = textId;
    }

    public Map<String, NoticeLocaleTmpl> getLocaleTmplMap() {
        return localeTmplMap;
    }

    public void setLocaleTmplMap(Map<String, NoticeLocaleTmpl> localeTmplMap) {
        this.localeTmplMap = localeTmplMap;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }
}
