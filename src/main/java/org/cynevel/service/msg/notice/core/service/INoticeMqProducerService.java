package org.cynevel.service.msg.notice.core.service;

import org.cynevel.model.msg.notice.vo.NoticeMsg;

/**
 * 通知消息MQ生产接口
 */

public interface INoticeMqProducerService {

    /**
     * 向消息队列发送时效性一般的消息。
     */
    public void produceNormalNotice(NoticeMsg noticeMsg);

    /**
     * 向消息队列发送实时性要求很高的消息。
     */
    public void produceRealTimeNotice(NoticeMsg noticeMsg);

}
