package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeContactWay;

/**
 * 用户联系方式 notice_contact_way
 */
public interface NoticeContactWayMapper extends IBaseMapper<NoticeContactWay, Integer> {
}
