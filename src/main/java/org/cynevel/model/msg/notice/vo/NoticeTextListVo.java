package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeText;

/**
 * 通知正文列表VO
 */
public class NoticeTextListVo extends BaseListVo<NoticeText, NoticeText, BaseQuery<NoticeText>> {
}
