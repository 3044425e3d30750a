package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.query.NoticeContactWayQuery;
import org.cynevel.model.msg.notice.so.NoticeContactWaySo;

/**
 * 联系方式列表VO
 */
public class NoticeContactWayListVo extends BaseListVo<NoticeContactWay, NoticeContactWaySo, NoticeContactWayQuery> {
}
