package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;
import org.cynevel.model.msg.notice.so.NoticeUnreceivedSo;

/**
 * 未接收记录VO
 */
public class NoticeUnreceivedVo extends BaseObjectVo<NoticeUnreceived, NoticeUnreceivedSo, BaseQuery<NoticeUnreceivedSo>> {
}
