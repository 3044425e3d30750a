/*
 * Extends the unreceived-record entity with a collection of user ids; typing it as Collection lets
 * callers pass either a set or a list.
 */
package org.cynevel.model.msg.notice.so;

import java.util.Collection;

import org.cynevel.model.msg.notice.po.NoticeUnreceived;

/**
 * 未接收记录搜索对象
 */
public class NoticeUnreceivedSo extends NoticeUnreceived {

    private Collection<Integer> unsentUserIds;

    public Collection<Integer> getUnsentUserIds() {
        return unsentUserIds;
    }

    public void setUnsentUserIds(Collection<Integer> unsentUserIds) {
        this.unsentUserIds = unsentUserIds;
    }
}
