package org.cynevel.data.mapper.msg.notice;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.VNoticeSendText;

/**
 * 发件视图 v_notice_send_text（只读，一行一个发件）
 */
public interface VNoticeSendTextMapper extends IBaseMapper<VNoticeSendText, Integer> {

    /**
     * optional filters of the history map: createUser, publishMethod, eventType, status, locale (codes)
     */
    String HISTORY_WHERE = "<where><if test='createUser != null'>create_user = #{createUser}</if>"
            + "<if test='publishMethod != null'> AND publish_method = #{publishMethod}</if>"
            + "<if test='eventType != null'> AND event_type = #{eventType}</if>"
            + "<if test='status != null'> AND status = #{status}</if>"
            + "<if test='locale != null'> AND locale = #{locale}</if></where>";

    /**
     * one row (its first send) per notice text, newest first; a page when the map has limit (and offset)
     */
    @Select("<script>SELECT * FROM (SELECT DISTINCT ON (text_id) * FROM v_notice_send_text " + HISTORY_WHERE
            + " ORDER BY text_id, id) t ORDER BY create_time DESC, text_id DESC"
            + "<if test='limit != null'> LIMIT #{limit} OFFSET #{offset,jdbcType=INTEGER}</if></script>")
    List<VNoticeSendText> fetchSendHistory(Map<String, Object> map);

    /**
     * number of notice texts fetchSendHistory finds without paging
     */
    @Select("<script>SELECT COUNT(DISTINCT text_id) FROM v_notice_send_text " + HISTORY_WHERE + "</script>")
    long countSendHistory(Map<String, Object> map);
}
