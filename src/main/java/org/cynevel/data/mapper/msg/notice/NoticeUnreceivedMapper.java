package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;

/**
 * 离线未收通知 notice_unreceived
 */
public interface NoticeUnreceivedMapper extends IBaseMapper<NoticeUnreceived, Integer> {
}
