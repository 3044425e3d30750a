package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;

/**
 * 接收组列表VO
 */
public class NoticeReceiverGroupListVo extends BaseListVo<NoticeReceiverGroup, NoticeReceiverGroup, BaseQuery<NoticeReceiverGroup>> {
}
