/*
 * List VO for the sent-notice view that turns its search object and paging into a flat parameter
 * map.
 */
package org.cynevel.model.msg.notice.vo;

import java.util.HashMap;
import java.util.Map;

import org.cynevel.commons.query.Paging;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.VNoticeSendText;
import org.cynevel.model.msg.notice.so.VNoticeSendTextSo;

/**
 * 发件视图列表VO
 */
public class VNoticeSendTextListVo extends BaseListVo<VNoticeSendText, VNoticeSendTextSo, BaseQuery<VNoticeSendTextSo>> {

    /**
     * 发布历史的查询参数：createUser、publishMethod、eventType、status、locale，分页时另有limit、offset
     */
    public Map<String, Object> getQueryParams() {
        VNoticeSendTextSo so = getSearch();
        Map<String, Object> params = new HashMap<>(8);
        // Null filter values are still put, since HashMap accepts null values, so all five keys
        // are always present.
        params.put("createUser", so.getCreateUser());
        params.put("publishMethod", so.getPublishMethod());
        params.put("eventType", so.getEventType());
        params.put("status", so.getStatus());
        params.put("locale", so.getLocale());
        Paging paging = getPaging();
        if (paging != null) {
            params.put("limit", paging.getPageSize());
            // Page numbers start at 1 and values below 1 are clamped. For example, pageNumber 3
            // with pageSize 20 gives offset 40, and pageNumber 0 gives offset 0.
            params.put("offset", (Math.max(paging.getPageNumber(), 1) - 1) * paging.getPageSize());
        }
        return params;
    }
}
