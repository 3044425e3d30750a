package org.cynevel.data.mapper.msg.notice;

import org.apache.ibatis.annotations.Update;
import org.cynevel.commons.bean.Pair;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeSend;

/**
 * 发件 notice_send
 */
public interface NoticeSendMapper extends IBaseMapper<NoticeSend, Integer> {

    /**
     * adds value (null counts 0) to the success count of send key
     */
    @Update("UPDATE notice_send SET success_count = COALESCE(success_count, 0)"
            + " + COALESCE(#{value,jdbcType=INTEGER}, 0) WHERE id = #{key}")
    int increateSuccessCount(Pair<Integer, Integer> idDelta);

    /**
     * adds value (null counts 0) to the fail count of send key
     */
    @Update("UPDATE notice_send SET fail_count = COALESCE(fail_count, 0)"
            + " + COALESCE(#{value,jdbcType=INTEGER}, 0) WHERE id = #{key}")
    int increateFailCount(Pair<Integer, Integer> idDelta);
}
