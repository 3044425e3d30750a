package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;
import org.cynevel.model.msg.notice.so.NoticeUnreceivedSo;

/**
 * 未接收记录列表VO
 */
public class NoticeUnreceivedListVo extends BaseListVo<NoticeUnreceived, NoticeUnreceivedSo, BaseQuery<NoticeUnreceivedSo>> {
}
