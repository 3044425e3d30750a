/*
 * Implements the notice queue producer with two annotated methods, one for ordinary and one for
 * real-time notices. Their bodies only write a debug log line; both carry @MqProducer and keep no
 * state.
 */
package org.cynevel.service.msg.notice.core.service.impl;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.mq.MqProducer;
import org.cynevel.model.msg.notice.vo.NoticeMsg;
import org.cynevel.service.msg.notice.core.service.INoticeMqProducerService;

/**
 * 通知消息MQ生产服务实现
 */
public class NoticeMqProducerService implements INoticeMqProducerService {

    private static final Log LOG     = LogFactory.getLog(NoticeMqProducerService.class);

    @Override
    @MqProducer
    public void produceNormalNotice(NoticeMsg noticeMsg) {
        // The {0} and {1} placeholders take the number of noticeSends entries and the message
        // itself, so a null noticeMsg or a null send list throws NullPointerException here.
        LOG.debug("向消息队列发送时效性一般的{0}条通知：{1}.", noticeMsg.getNoticeSends().size(), noticeMsg);
    }

    @Override
    @MqProducer
    public void produceRealTimeNotice(NoticeMsg noticeMsg) {
        // Same as the normal method; only the log text differs, marking the message as real-time.
        LOG.debug("向消息队列发送实时性要求很高的{0}条通知：{1}.", noticeMsg.getNoticeSends().size(), noticeMsg);
    }

}
