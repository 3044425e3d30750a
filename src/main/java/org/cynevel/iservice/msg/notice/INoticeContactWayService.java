/*
 * Read-side contract over user contact ways, beyond the inherited CRUD. One list VO type drives
 * every lookup, and the results come back as a flat string set, whole records, string lists per
 * Integer key, or record lists per String key.
 */
package org.cynevel.iservice.msg.notice;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.vo.NoticeContactWayListVo;
import org.cynevel.model.msg.notice.vo.NoticeContactWayVo;

/**
 * 用户联系方式
 */
public interface INoticeContactWayService
        extends IBaseService<NoticeContactWayListVo, NoticeContactWayVo, NoticeContactWay, Integer> {

    /**
     * The Set return collapses duplicate values across the requested users.
     */
    Set<String> fetchByUserIdsAndType(NoticeContactWayListVo vo);

    List<NoticeContactWay> fetchContactWaysByUserIdsAndType(NoticeContactWayListVo listVo);

    /**
     * Results are grouped by Integer key, each key holding a list of strings.
     */
    Map<Integer, List<String>> fetchContactableWays(NoticeContactWayListVo vo);

    Map<String, List<NoticeContactWay>> fetchByUserId(NoticeContactWayListVo listVo);

    /**
     * Returns whole NoticeContactWay records matching the VO's criteria.
     */
    List<NoticeContactWay> fetchByUserIdAndTypesAndStatuses(NoticeContactWayListVo vo);
}
