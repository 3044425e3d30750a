/*
 * Builds the Criteria used to advance the status of send records, taking its values from the
 * NoticeSendSo search object.
 */
package org.cynevel.model.msg.notice.query;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.so.NoticeSendSo;

/**
 * 发件查询
 */
public class NoticeSendQuery extends BaseQuery<NoticeSendSo> {

    /**
     * 这些发件中状态早于新状态的（状态只前进）
     */
    public Criteria getUpdateStatusCriteria() {
        // Rows whose status is already equal to or past the new one are excluded by LT.
        return Criteria.add("id", Operator.IN, searchObject.getIds())
                .addAnd("status", Operator.LT, searchObject.getStatus());
    }
}
