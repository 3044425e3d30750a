package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.query.NoticeContactWayQuery;
import org.cynevel.model.msg.notice.so.NoticeContactWaySo;

/**
 * 联系方式VO
 */
public class NoticeContactWayVo extends BaseObjectVo<NoticeContactWay, NoticeContactWaySo, NoticeContactWayQuery> {
}
