/*
 * Publishing contract: first-time publish, republishing of existing send records, and a scheduled
 * variant.
 */
package org.cynevel.iservice.msg.notice;

import java.util.Collection;

import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.vo.NoticeVo;

/**
 * 通知发布；timingPublish由任务调度按方法名调用
 */
public interface INoticePublishService {

    void publish(NoticeVo notice);

    void republish(Collection<NoticeSend> sends);

    /**
     * The scheduler calls this method by name, so renaming it breaks scheduled publishing.
     */
    void timingPublish(NoticeVo notice);
}
