/*
 * Extends NoticeSend with an id list that NoticeSendQuery.getUpdateStatusCriteria matches with IN,
 * while the inherited status supplies the LT bound.
 */
package org.cynevel.model.msg.notice.so;

import java.util.List;

import org.cynevel.model.msg.notice.po.NoticeSend;

/**
 * 发件搜索对象
 */
public class NoticeSendSo extends NoticeSend {

    private List<Integer> ids;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
