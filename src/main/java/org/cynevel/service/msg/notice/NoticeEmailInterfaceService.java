package org.cynevel.service.msg.notice;

import org.cynevel.data.mapper.msg.notice.NoticeEmailInterfaceMapper;
import org.cynevel.iservice.msg.notice.INoticeEmailInterfaceService;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;
import org.cynevel.model.msg.notice.vo.NoticeEmailInterfaceListVo;
import org.cynevel.model.msg.notice.vo.NoticeEmailInterfaceVo;
import org.cynevel.service.support.BaseService;

/**
 *        描述：邮件接口设置 Service
 */
public class NoticeEmailInterfaceService extends BaseService<NoticeEmailInterfaceMapper,NoticeEmailInterfaceListVo,NoticeEmailInterfaceVo,NoticeEmailInterface,Integer> implements INoticeEmailInterfaceService {
	
}
