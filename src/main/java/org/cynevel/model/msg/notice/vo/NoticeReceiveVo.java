/*
 * Single-receipt VO that adds a list of receipt ids on top of BaseObjectVo, letting one request
 * carry several ids beside the single object.
 */
package org.cynevel.model.msg.notice.vo;

import java.util.List;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeReceive;

/**
 * 收件VO
 */
public class NoticeReceiveVo extends BaseObjectVo<NoticeReceive, NoticeReceive, BaseQuery<NoticeReceive>> {

    private List<Integer> ids;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
