package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.query.NoticeSendQuery;
import org.cynevel.model.msg.notice.so.NoticeSendSo;

/**
 * 发件列表VO
 */
public class NoticeSendListVo extends BaseListVo<NoticeSend, NoticeSendSo, NoticeSendQuery> {
}
