package org.cynevel.service.msg.notice;

import org.cynevel.data.mapper.msg.notice.VNoticeReceivedTextMapper;
import org.cynevel.iservice.msg.notice.IVNoticeReceivedTextService;
import org.cynevel.model.msg.notice.po.VNoticeReceivedText;
import org.cynevel.model.msg.notice.vo.VNoticeReceivedTextListVo;
import org.cynevel.model.msg.notice.vo.VNoticeReceivedTextVo;
import org.cynevel.service.support.BaseService;

/**
 *        描述：收件箱通知文本视图 Service
 */
public class VNoticeReceivedTextService extends BaseService<VNoticeReceivedTextMapper,VNoticeReceivedTextListVo,VNoticeReceivedTextVo,VNoticeReceivedText,Integer> implements IVNoticeReceivedTextService {
	
}
