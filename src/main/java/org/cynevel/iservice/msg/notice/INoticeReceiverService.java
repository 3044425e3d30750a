/*
 * Resolves a receiver VO into a Set of user ids, so duplicates collapse.
 */
package org.cynevel.iservice.msg.notice;

import java.util.Set;

import org.cynevel.model.msg.notice.vo.NoticeReceiverVo;

/**
 * 接收组类型与组id解析为用户id
 */
public interface INoticeReceiverService {

    Set<Integer> fetchUserIds(NoticeReceiverVo vo);
}
