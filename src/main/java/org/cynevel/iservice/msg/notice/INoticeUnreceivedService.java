/*
 * Service for notices not received while offline, adding one method to the inherited CRUD.
 */
package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedListVo;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedVo;

/**
 * 离线未收到的通知
 */
public interface INoticeUnreceivedService
        extends IBaseService<NoticeUnreceivedListVo, NoticeUnreceivedVo, NoticeUnreceived, Integer> {

    /**
     * Takes a list VO and returns nothing, so its effect shows only through later queries.
     */
    void appendUnreceiveSendId(NoticeUnreceivedListVo listVo);
}
