package org.cynevel.data.mapper.msg.notice;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;

/**
 * 通知接收组 notice_receiver_group；define_table/name_column说明组名所在的表与列
 */
public interface NoticeReceiverGroupMapper extends IBaseMapper<NoticeReceiverGroup, Integer> {

    /**
     * group names (key "name") of the ids in the group's defining table; the table and column come from
     * notice_receiver_group rows, never from callers (keys defineTable, nameColumn, ids)
     */
    @Select("<script>SELECT ${nameColumn} AS name FROM ${defineTable} WHERE "
            + "<choose><when test='ids != null and !ids.isEmpty()'>id IN "
            + "<foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach>"
            + "</when><otherwise>FALSE</otherwise></choose> ORDER BY id</script>")
    List<Map<String, Object>> fetchReceiverGroupNames(Map<String, Object> map);
}
