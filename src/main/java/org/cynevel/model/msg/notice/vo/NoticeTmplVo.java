package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.msg.notice.po.NoticeTmpl;

/**
 * 通知模板VO
 */
public class NoticeTmplVo extends BaseObjectVo<NoticeTmpl, NoticeTmpl, BaseQuery<NoticeTmpl>> {
}
