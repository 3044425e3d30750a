package org.cynevel.service.msg.notice;

import org.cynevel.data.mapper.msg.notice.NoticeTmplMapper;
import org.cynevel.iservice.msg.notice.INoticeTmplService;
import org.cynevel.model.msg.notice.po.NoticeTmpl;
import org.cynevel.model.msg.notice.vo.NoticeTmplListVo;
import org.cynevel.model.msg.notice.vo.NoticeTmplVo;
import org.cynevel.service.support.BaseService;

/**
 *         描述：通知模板
 */
public class NoticeTmplService extends BaseService<NoticeTmplMapper, NoticeTmplListVo, NoticeTmplVo, NoticeTmpl, Integer> implements INoticeTmplService {

}
