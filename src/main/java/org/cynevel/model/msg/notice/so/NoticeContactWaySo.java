/*
 * Extends the contact-way entity with list-valued search fields that NoticeContactWayQuery
 * consumes.
 */
package org.cynevel.model.msg.notice.so;

import java.util.List;

import org.cynevel.model.msg.notice.po.NoticeContactWay;

/**
 * 联系方式搜索对象
 */
public class NoticeContactWaySo extends NoticeContactWay {

    /**
     * Matched with IN by userIdsAndTypeCriteria and contactableCriteria, alongside the single
     * contactType inherited from the entity.
     */
    private List<Integer> userIds;
    /**
     * Both lists are matched with IN by userIdAndTypesAndStatuses, together with the single
     * inherited userId.
     */
    private List<String> contactTypes;
    private List<String> statuses;

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public List<String> getContactTypes() {
        return contactTypes;
    }

    public void setContactTypes(List<String> contactTypes) {
        this.contactTypes = contactTypes;
    }

    public List<String> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<String> statuses) {
        this.statuses = statuses;
    }
}
