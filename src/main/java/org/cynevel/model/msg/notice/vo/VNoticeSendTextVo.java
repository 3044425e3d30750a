package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.VNoticeSendText;
import org.cynevel.model.msg.notice.so.VNoticeSendTextSo;

/**
 * 发件视图VO
 */
public class VNoticeSendTextVo extends BaseObjectVo<VNoticeSendText, VNoticeSendTextSo, BaseQuery<VNoticeSendTextSo>> {
}
