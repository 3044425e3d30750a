package org.cynevel.service.msg.notice;

import org.cynevel.data.mapper.msg.notice.VNoticeSendTextMapper;
import org.cynevel.iservice.msg.notice.IVNoticeSendTextService;
import org.cynevel.model.msg.notice.po.VNoticeSendText;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextListVo;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextVo;
import org.cynevel.service.support.BaseService;

/**
 *        描述：发件箱通知文本视图 Service
 */
public class VNoticeSendTextService extends BaseService<VNoticeSendTextMapper,VNoticeSendTextListVo,VNoticeSendTextVo,VNoticeSendText,Integer> implements IVNoticeSendTextService {
	
}
