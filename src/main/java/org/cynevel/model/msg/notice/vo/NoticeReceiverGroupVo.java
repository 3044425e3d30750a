package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;

/**
 * 接收组VO
 */
public class NoticeReceiverGroupVo extends BaseObjectVo<NoticeReceiverGroup, NoticeReceiverGroup, BaseQuery<NoticeReceiverGroup>> {
}
