/*
 * Single-object VO for the received-notice view with an extra nullable searchUserId. It repeats
 * the list VO's field because the two extend different base classes.
 */
package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.VNoticeReceivedText;
import org.cynevel.model.msg.notice.so.VNoticeReceivedTextSo;

/**
 * 收件视图VO；searchUserId为空时取当前用户
 */
public class VNoticeReceivedTextVo extends BaseObjectVo<VNoticeReceivedText, VNoticeReceivedTextSo, BaseQuery<VNoticeReceivedTextSo>> {

    private Integer searchUserId;

    public Integer getSearchUserId() {
        return searchUserId;
    }

    public void setSearchUserId(Integer searchUserId) {
        this.searchUserId = searchUserId;
    }
}
