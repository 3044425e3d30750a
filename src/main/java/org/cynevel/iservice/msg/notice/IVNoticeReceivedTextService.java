package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.VNoticeReceivedText;
import org.cynevel.model.msg.notice.vo.VNoticeReceivedTextListVo;
import org.cynevel.model.msg.notice.vo.VNoticeReceivedTextVo;

/**
 * 收件视图
 */
public interface IVNoticeReceivedTextService extends IBaseService<VNoticeReceivedTextListVo, VNoticeReceivedTextVo, VNoticeReceivedText, Integer> {
}
