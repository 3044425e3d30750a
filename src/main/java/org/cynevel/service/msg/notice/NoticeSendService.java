/*
 * Outbox service that adds counter updates and a batch status change to the inherited CRUD. The
 * two counter methods send the record id and a count from the VO's search object to a mapper
 * injected through a setter, while updateStatus uses the inherited mapper.
 */
package org.cynevel.service.msg.notice;

import java.util.Date;
import java.util.Map;

import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.collections.MapTool;
import org.cynevel.data.mapper.msg.notice.NoticeSendMapper;
import org.cynevel.iservice.msg.notice.INoticeSendService;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.so.NoticeSendSo;
import org.cynevel.model.msg.notice.vo.NoticeSendListVo;
import org.cynevel.model.msg.notice.vo.NoticeSendVo;
import org.cynevel.service.support.BaseService;

/**
 *         描述：发件箱
 */
public class NoticeSendService extends BaseService<NoticeSendMapper, NoticeSendListVo, NoticeSendVo, NoticeSend, Integer> implements INoticeSendService {


    /**
     * Set through setNoticeSendMapper and used only by the two counter methods.
     */
    private NoticeSendMapper noticeSendMapper;

    @Override
    public void increateSuccessCount(NoticeSendVo noticeSendVo) {
        NoticeSendSo search = noticeSendVo.getSearch();
        // The mapper receives a Pair of record id and the success count taken from the search
        // object.
        noticeSendMapper.increateSuccessCount(new Pair<Integer, Integer>(search.getId(), search.getSuccessCount()));
    }

    @Override
    public void increateFailCount(NoticeSendVo noticeSendVo) {
        NoticeSendSo search = noticeSendVo.getSearch();
        noticeSendMapper.increateFailCount(new Pair<Integer, Integer>(search.getId(), search.getFailCount()));
    }

    @Override
    public int updateStatus(NoticeSendListVo listVo) {

        // Along with the new status, updateTime is stamped with the current time.
        Map<String, Object> updateMap = MapTool.newHashMap(
                new Pair<String, Object>("status", listVo.getSearch().getStatus()),
                new Pair<String, Object>("updateTime", new Date()));

        // Rows are chosen by the query object's getUpdateStatusCriteria, and
        // batchUpdateProperties' int result is returned as is.
        return mapper.batchUpdateProperties(listVo.getQuery().getUpdateStatusCriteria(),updateMap);
    }


    public void setNoticeSendMapper(NoticeSendMapper noticeSendMapper) {
        this.noticeSendMapper = noticeSendMapper;
    }
}
