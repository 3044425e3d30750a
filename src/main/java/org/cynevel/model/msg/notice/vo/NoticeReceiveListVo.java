package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeReceive;

/**
 * 收件列表VO
 */
public class NoticeReceiveListVo extends BaseListVo<NoticeReceive, NoticeReceive, BaseQuery<NoticeReceive>> {
}
