package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;

/**
 * 邮件接口列表VO
 */
public class NoticeEmailInterfaceListVo extends BaseListVo<NoticeEmailInterface, NoticeEmailInterface, BaseQuery<NoticeEmailInterface>> {
}
