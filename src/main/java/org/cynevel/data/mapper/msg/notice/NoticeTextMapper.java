package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeText;

/**
 * 通知正文 notice_text
 */
public interface NoticeTextMapper extends IBaseMapper<NoticeText, Integer> {
}
