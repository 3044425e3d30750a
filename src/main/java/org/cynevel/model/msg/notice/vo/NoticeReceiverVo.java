/*
 * Carries, per receiver group type code, the set of group ids to look up; using a Set drops
 * duplicate ids within one type.
 */
package org.cynevel.model.msg.notice.vo;

import java.util.Map;
import java.util.Set;

import org.cynevel.model.common.BaseVo;

/**
 * 按接收组类型查接收者：组类型code到组id
 */
public class NoticeReceiverVo extends BaseVo {

    private Map<String, Set<Integer>> groupTypeIdMap;

    public Map<String, Set<Integer>> getGroupTypeIdMap() {
        return groupTypeIdMap;
    }

    public void setGroupTypeIdMap(Map<String, Set<Integer>> groupTypeIdMap) {
        this.groupTypeIdMap = groupTypeIdMap;
    }
}
