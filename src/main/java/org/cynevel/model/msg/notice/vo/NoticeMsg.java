/*
 * Message object holding the send records to publish, grouped by publish method, plus a republish
 * flag; it has the same map shape as NoticeVo's sendMap.
 */
package org.cynevel.model.msg.notice.vo;

import java.util.List;
import java.util.Map;

import org.cynevel.model.common.BaseVo;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.po.NoticeSend;

/**
 * 发往MQ的通知消息
 */
public class NoticeMsg extends BaseVo {

    private Map<NoticePublishMethod, List<NoticeSend>> noticeSends;
    /**
     * Primitive flag, false unless set.
     */
    private boolean republish;

    public Map<NoticePublishMethod, List<NoticeSend>> getNoticeSends() {
        return noticeSends;
    }

    public void setNoticeSends(Map<NoticePublishMethod, List<NoticeSend>> noticeSends) {
        this.noticeSends = noticeSends;
    }

    public boolean isRepublish() {
        return republish;
    }

    public void setRepublish(boolean republish) {
        this.republish = republish;
    }
}
