package org.cynevel.service.msg.notice;

import org.cynevel.data.mapper.msg.notice.NoticeReceiverGroupMapper;
import org.cynevel.iservice.msg.notice.INoticeReceiverGroupService;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;
import org.cynevel.model.msg.notice.vo.NoticeReceiverGroupListVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiverGroupVo;
import org.cynevel.service.support.BaseService;

/**
 *         描述：通知接收人群组
 */
public class NoticeReceiverGroupService extends BaseService<NoticeReceiverGroupMapper, NoticeReceiverGroupListVo, NoticeReceiverGroupVo, NoticeReceiverGroup, Integer> implements INoticeReceiverGroupService {
}
