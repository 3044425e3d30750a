package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeText;

/**
 * 通知正文VO
 */
public class NoticeTextVo extends BaseObjectVo<NoticeText, NoticeText, BaseQuery<NoticeText>> {
}
