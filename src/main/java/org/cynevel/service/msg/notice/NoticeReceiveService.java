package org.cynevel.service.msg.notice;

import org.cynevel.data.mapper.msg.notice.NoticeReceiveMapper;
import org.cynevel.iservice.msg.notice.INoticeReceiveService;
import org.cynevel.model.msg.notice.po.NoticeReceive;
import org.cynevel.model.msg.notice.vo.NoticeReceiveListVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiveVo;
import org.cynevel.service.support.BaseService;

/**
 *         描述：通知收件箱
 */
public class NoticeReceiveService extends BaseService<NoticeReceiveMapper, NoticeReceiveListVo, NoticeReceiveVo, NoticeReceive, Integer> implements INoticeReceiveService {

}
