package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;

/**
 * 邮件接口 notice_email_interface
 */
public interface NoticeEmailInterfaceMapper extends IBaseMapper<NoticeEmailInterface, Integer> {
}
