/*
 * Builds filter Criteria from the NoticeContactWaySo search object held by BaseQuery, chaining
 * conditions with addAnd.
 */
package org.cynevel.model.msg.notice.query;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.so.NoticeContactWaySo;

/**
 * 联系方式查询
 */
public class NoticeContactWayQuery extends BaseQuery<NoticeContactWaySo> {

    /**
     * 这些用户的该类联系方式
     */
    public Criteria userIdsAndTypeCriteria() {
        return Criteria.add("userId", Operator.IN, searchObject.getUserIds())
                .addAnd("contactType", Operator.EQ, searchObject.getContactType());
    }

    /**
     * 这些用户可联系的该类联系方式
     */
    public Criteria contactableCriteria() {
        // Reuses userIdsAndTypeCriteria and appends a status filter, so any change to the base
        // method also changes this one. The status value is the STATUS_CONTACTABLE constant, not
        // the search object's own status.
        return userIdsAndTypeCriteria().addAnd("status", Operator.EQ, NoticeContactWay.STATUS_CONTACTABLE);
    }

    /**
     * 该用户这些类型、这些状态的联系方式
     */
    public Criteria userIdAndTypesAndStatuses() {
        // Unlike the methods above, userId is matched with EQ against one id, while types and
        // statuses use IN against lists.
        return Criteria.add("userId", Operator.EQ, searchObject.getUserId())
                .addAnd("contactType", Operator.IN, searchObject.getContactTypes())
                .addAnd("status", Operator.IN, searchObject.getStatuses());
    }
}
