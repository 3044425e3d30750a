package org.cynevel.service.msg.notice;

import org.cynevel.data.mapper.msg.notice.NoticeTextMapper;
import org.cynevel.iservice.msg.notice.INoticeTextService;
import org.cynevel.model.msg.notice.po.NoticeText;
import org.cynevel.model.msg.notice.vo.NoticeTextListVo;
import org.cynevel.model.msg.notice.vo.NoticeTextVo;
import org.cynevel.service.support.BaseService;

/**
 *         描述：通知文本
 */
public class NoticeTextService extends BaseService<NoticeTextMapper, NoticeTextListVo, NoticeTextVo, NoticeText, Integer> implements INoticeTextService {
}
