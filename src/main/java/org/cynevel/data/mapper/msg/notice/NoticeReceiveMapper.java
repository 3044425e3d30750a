package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeReceive;

/**
 * 收件 notice_receive
 */
public interface NoticeReceiveMapper extends IBaseMapper<NoticeReceive, Integer> {
}
