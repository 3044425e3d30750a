package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.VNoticeSendText;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextListVo;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextVo;

/**
 * 发件视图
 */
public interface IVNoticeSendTextService extends IBaseService<VNoticeSendTextListVo, VNoticeSendTextVo, VNoticeSendText, Integer> {
}
