/*
 * Keeps, per user and publish method, a comma-separated list of send ids that the user has not
 * received. appendUnreceiveSendId reads the existing rows for the given users and method. It
 * appends the send id to every row that does not already hold it, and inserts a new row for each
 * user who has none. All of this runs in one transaction, and each row update only matches if the
 * row's updateTime is still the one that was read.
 */
package org.cynevel.service.msg.notice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.MapTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.data.mapper.msg.notice.NoticeUnreceivedMapper;
import org.cynevel.iservice.msg.notice.INoticeUnreceivedService;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;
import org.cynevel.model.msg.notice.so.NoticeUnreceivedSo;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedListVo;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedVo;
import org.cynevel.service.support.BaseService;
import org.springframework.transaction.annotation.Transactional;

/**
 *         描述：通知未接收用户集合
 */
public class NoticeUnreceivedService extends BaseService<NoticeUnreceivedMapper, NoticeUnreceivedListVo, NoticeUnreceivedVo, NoticeUnreceived, Integer> implements INoticeUnreceivedService {

    private static final Log LOG = LogFactory.getLog(NoticeUnreceivedService.class);

    /**
     * Transactional, so the updates and inserts for one call commit or roll back together.
     */
    @Override
    @Transactional
    public void appendUnreceiveSendId(NoticeUnreceivedListVo listVo) {

        NoticeUnreceivedSo search = listVo.getSearch();
        Collection<Integer> unsentUserIds = search.getUnsentUserIds();

        String publishMethod = search.getPublishMethod();
        // Holds the single send id to append to each user's list.
        String sendId = search.getSendIds();

        Criteria criteria = Criteria.add("userId", Operator.IN, unsentUserIds)
                .addAnd("publishMethod", Operator.EQ, publishMethod);

        List<NoticeUnreceived> unreceiveds = mapper.search(criteria);
        // Existing rows are keyed by user id, so users are split into rows to update and user ids
        // to insert.
        Map<Integer, NoticeUnreceived> userIdUnreceivedMap = CollectionTool.toEntityMap(unreceiveds, "userId", Integer.class);

        List<NoticeUnreceived> updateUnreceiveds = new ArrayList<NoticeUnreceived>();
        // A set, so a user id given twice gets only one new row.
        Set<Integer> toInsertUserIds = new HashSet<Integer>();

        for (Integer userId : unsentUserIds) {
            if (userIdUnreceivedMap.containsKey(userId)) {
                updateUnreceiveds.add(userIdUnreceivedMap.get(userId));
            } else {
                toInsertUserIds.add(userId);
            }
        }

        if (!updateUnreceiveds.isEmpty()) {

            Date date = new Date();
            for (NoticeUnreceived unreceived : updateUnreceiveds) {
                // Matching on the updateTime that was read means a row changed since then is not
                // updated, and the result of the update is not checked.
                criteria = Criteria.add("id", Operator.EQ, unreceived.getId())
                        .addAnd("updateTime", Operator.EQ, unreceived.getUpdateTime());

                String sendIds = unreceived.getSendIds();
                // 按逗号分隔的完整id比较，避免子串误判
                if (!("," + sendIds + ",").contains("," + sendId + ",")) {
                    // A comma is added only when the list does not already end with one, so no
                    // empty entry appears.
                    if (!sendIds.endsWith(",")) {
                        sendIds = sendIds + ",";
                    }
                    sendIds = sendIds + sendId;

                    Map<String, Object> map = MapTool.newHashMap(new Pair<String, Object>("sendIds", sendIds),
                            new Pair<String, Object>("updateTime", date));
                    mapper.batchUpdateProperties(criteria, map);
                }
            }
        }

        if (!toInsertUserIds.isEmpty()) {
            LOG.debug("需要新增的未接收信息记录的用户id:{0}", toInsertUserIds);

            Date date = new Date();
            for (Integer userId : toInsertUserIds) {
                NoticeUnreceived noticeUnreceived = new NoticeUnreceived();
                noticeUnreceived.setUserId(userId);
                // A new row starts with only this send id and has its createTime set but no
                // updateTime.
                noticeUnreceived.setSendIds(sendId);
                noticeUnreceived.setCreateTime(date);
                noticeUnreceived.setPublishMethod(publishMethod);
                mapper.insert(noticeUnreceived);
            }
        }

    }

    /**
     * Only prints the current time in milliseconds; the service does not use it.
     */
    public static void main(String[] args) {
        System.out.println(System.currentTimeMillis());
    }
}
