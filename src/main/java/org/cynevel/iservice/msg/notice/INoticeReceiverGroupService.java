package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;
import org.cynevel.model.msg.notice.vo.NoticeReceiverGroupListVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiverGroupVo;

/**
 * 通知接收组
 */
public interface INoticeReceiverGroupService extends IBaseService<NoticeReceiverGroupListVo, NoticeReceiverGroupVo, NoticeReceiverGroup, Integer> {
}
