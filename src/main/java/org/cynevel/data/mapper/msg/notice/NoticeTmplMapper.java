package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeTmpl;

/**
 * 通知模板 notice_tmpl
 */
public interface NoticeTmplMapper extends IBaseMapper<NoticeTmpl, Integer> {
}
