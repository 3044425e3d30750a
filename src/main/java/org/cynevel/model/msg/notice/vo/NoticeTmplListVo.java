package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeTmpl;

/**
 * 通知模板列表VO
 */
public class NoticeTmplListVo extends BaseListVo<NoticeTmpl, NoticeTmpl, BaseQuery<NoticeTmpl>> {
}
