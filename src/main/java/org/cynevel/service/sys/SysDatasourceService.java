/*
 * Reads data source records through the inherited mapper; its one added method returns the rows
 * matched by the list query's avaiables condition.
 */
package org.cynevel.service.sys;

import java.util.List;

import org.cynevel.data.mapper.sys.SysDatasourceMapper;
import org.cynevel.iservice.sys.ISysDatasourceService;
import org.cynevel.model.sys.po.SysDatasource;
import org.cynevel.model.sys.vo.SysDatasourceListVo;
import org.cynevel.model.sys.vo.SysDatasourceVo;
import org.cynevel.service.support.BaseService;

/**
 * 数据源信息表的持久化Service
 */
public class SysDatasourceService extends
        BaseService<SysDatasourceMapper, SysDatasourceListVo, SysDatasourceVo, SysDatasource, Integer> implements
        ISysDatasourceService {

    @Override
    public List<SysDatasource> avaiables() {
        // A fresh list VO is used only for its query object, so the filter comes from avaiables()
        // and not from caller input.
        SysDatasourceListVo listVo = new SysDatasourceListVo();
        return mapper.search(listVo.getQuery().avaiables());
    }
}
