package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeTmpl;
import org.cynevel.model.msg.notice.vo.NoticeTmplListVo;
import org.cynevel.model.msg.notice.vo.NoticeTmplVo;

/**
 * 通知模板
 */
public interface INoticeTmplService extends IBaseService<NoticeTmplListVo, NoticeTmplVo, NoticeTmpl, Integer> {
}
