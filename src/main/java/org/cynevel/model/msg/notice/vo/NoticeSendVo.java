package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.query.NoticeSendQuery;
import org.cynevel.model.msg.notice.so.NoticeSendSo;

/**
 * 发件VO
 */
public class NoticeSendVo extends BaseObjectVo<NoticeSend, NoticeSendSo, NoticeSendQuery> {
}
