/*
 * Send-record service adding two counter updates and a bulk status change to the inherited CRUD.
 */
package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.vo.NoticeSendListVo;
import org.cynevel.model.msg.notice.vo.NoticeSendVo;

/**
 * 发件箱
 */
public interface INoticeSendService extends IBaseService<NoticeSendListVo, NoticeSendVo, NoticeSend, Integer> {

    /**
     * The success and fail counters each have their own call taking a NoticeSendVo.
     */
    void increateSuccessCount(NoticeSendVo noticeSendVo);

    void increateFailCount(NoticeSendVo noticeSendVo);

    /**
     * Bulk status change driven by a list VO; returns an int count.
     */
    int updateStatus(NoticeSendListVo listVo);
}
