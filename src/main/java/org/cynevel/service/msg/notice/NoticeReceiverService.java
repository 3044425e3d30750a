/*
 * Turns a notice's receiver groups into one set of user ids: USER entries are copied, groups whose
 * code ends in _front or _back are fetched from sysUserMapper by userType, and group types
 * matching neither add nothing. sysUserMapper must be set through its setter before a front or
 * back group is resolved.
 */
package org.cynevel.service.msg.notice;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.iservice.msg.notice.INoticeReceiverService;
import org.cynevel.model.msg.notice.enums.NoticeReceiverGroupType;
import org.cynevel.model.msg.notice.vo.NoticeReceiverVo;

/**
 * 接收组解析为用户id：USER为用户id本身；前台/后台组按userType（前台为FRONT_USER_TYPE，其余为后台，同getBackUserIds）；
 * 在线状态不在库中，在线/离线组按全部计；游客没有用户id
 */
public class NoticeReceiverService implements INoticeReceiverService {
    public static final String FRONT_USER_TYPE = "front";
    private SysUserMapper sysUserMapper;

    @Override
    public Set<Integer> fetchUserIds(NoticeReceiverVo vo) {
        Set<Integer> userIds = new HashSet<>();
        Map<String, Set<Integer>> groupTypeIdMap = vo.getGroupTypeIdMap();
        // No group map yields an empty, mutable set rather than null.
        if (groupTypeIdMap == null) {
            return userIds;
        }
        for (Map.Entry<String, Set<Integer>> entry : groupTypeIdMap.entrySet()) {
            NoticeReceiverGroupType type = NoticeReceiverGroupType.enumOf(entry.getKey());
            if (type == NoticeReceiverGroupType.USER && entry.getValue() != null) {
                // Null ids inside a USER group are skipped.
                entry.getValue().stream().filter(id -> id != null).forEach(userIds::add);
            } else if (type != null && type.getCode().endsWith("_front")) {
                userIds.addAll(sysUserMapper.<Integer>searchProperty(Criteria.add("userType", Operator.EQ, FRONT_USER_TYPE), "id"));
            } else if (type != null && type.getCode().endsWith("_back")) {
                userIds.addAll(sysUserMapper.<Integer>searchProperty(Criteria.add("userType", Operator.NE, FRONT_USER_TYPE), "id"));
            }
        }
        return userIds;
    }

    public void setSysUserMapper(SysUserMapper sysUserMapper) {
        this.sysUserMapper = sysUserMapper;
    }
}
