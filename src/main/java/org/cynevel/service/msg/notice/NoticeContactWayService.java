/*
 * Reads users' notice contact ways through the mapper inherited from BaseService, using criteria
 * built by the list VO's query object. The results are reshaped in different ways: a de-duplicated
 * set of contact values, lists of values per user, or lists grouped by contact type for one user.
 * Only fetchContactableWays and fetchByUserId ask the mapper to sort, both by ascending priority.
 */
package org.cynevel.service.msg.notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.mapper.msg.notice.NoticeContactWayMapper;
import org.cynevel.iservice.msg.notice.INoticeContactWayService;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.vo.NoticeContactWayListVo;
import org.cynevel.model.msg.notice.vo.NoticeContactWayVo;
import org.cynevel.service.support.BaseService;

/**
 * 描述：通知联系方式
 */
public class NoticeContactWayService extends BaseService<NoticeContactWayMapper, NoticeContactWayListVo, NoticeContactWayVo, NoticeContactWay, Integer> implements INoticeContactWayService {

    /**
     * The HashSet removes duplicate contact values and keeps no order.
     */
    @Override
    public Set<String> fetchByUserIdsAndType(NoticeContactWayListVo vo) {
        Criteria criteria = vo.getQuery().userIdsAndTypeCriteria();
        List<NoticeContactWay> list = mapper.search(criteria);
        return new HashSet<String>(CollectionTool.extractToList(list, "contactValue"));
    }

    /**
     * 根据发送用户Id和发送方式查找联系方式
     *
     * @param listVo
     * @return
     */
    @Override
    public List<NoticeContactWay> fetchContactWaysByUserIdsAndType(NoticeContactWayListVo listVo) {
        Criteria criteria = listVo.getQuery().userIdsAndTypeCriteria();
        return mapper.search(criteria);
    }

    @Override
    public Map<Integer, List<String>> fetchContactableWays(NoticeContactWayListVo vo) {
        Criteria criteria = vo.getQuery().contactableCriteria();
        // Rows come sorted by priority; the inner loop below copies each user's group in the order
        // groupByProperty returns it.
        List<NoticeContactWay> list = mapper.search(criteria, Order.asc("priority"));
        Map<Integer, List<NoticeContactWay>> mapList = CollectionTool.groupByProperty(list, "userId", Integer.class);
        Map<Integer, List<String>> mapListWays = new HashMap<Integer, List<String>>();
        for (Integer userId : mapList.keySet()) {
            // Each user's list is sized to that user's row count, since one value is taken from
            // each row.
            List<String> mapItem = new ArrayList<String>(mapList.get(userId).size());
            for (NoticeContactWay item : mapList.get(userId)) {
                mapItem.add(item.getContactValue());
            }
            mapListWays.put(userId, mapItem);
        }
        return mapListWays;
    }

    @Override
    public Map<String, List<NoticeContactWay>> fetchByUserId(NoticeContactWayListVo listVo) {
        // With no userId the mapper is not queried and an empty map is returned.
        Integer userId = listVo.getSearch().getUserId();
        Map<String, List<NoticeContactWay>> map = new HashMap<String, List<NoticeContactWay>>();
        if (userId != null) {
            // Rows come in ascending priority and are appended in that order, so each contact
            // type's list stays priority-ordered.
            List<NoticeContactWay> contactWays = mapper.oneSearch("userId", userId, Order.asc("priority"));
            for (NoticeContactWay contactWay : contactWays) {
                List<NoticeContactWay> values = map.get(contactWay.getContactType());
                if (values == null) {
                    values = new ArrayList<NoticeContactWay>(1);
                    map.put(contactWay.getContactType(), values);
                }
                values.add(contactWay);
            }
        }
        return map;
    }

    @Override
    public List<NoticeContactWay> fetchByUserIdAndTypesAndStatuses(NoticeContactWayListVo vo) {
        // Criteria come from the query object's userIdAndTypesAndStatuses; rows are returned
        // unsorted and unchanged.
        Criteria criteria = vo.getQuery().userIdAndTypesAndStatuses();
        return mapper.search(criteria);
    }
}
