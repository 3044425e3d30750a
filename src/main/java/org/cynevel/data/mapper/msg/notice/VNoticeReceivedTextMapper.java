package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.VNoticeReceivedText;

/**
 * 收件视图 v_notice_received_text（只读）
 */
public interface VNoticeReceivedTextMapper extends IBaseMapper<VNoticeReceivedText, Integer> {
}
