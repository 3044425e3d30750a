/*
 * Service contract for data source records, adding one list lookup to the generic operations keyed
 * by Integer ids.
 */
package org.cynevel.iservice.sys;

import java.util.List;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sys.po.SysDatasource;
import org.cynevel.model.sys.vo.SysDatasourceListVo;
import org.cynevel.model.sys.vo.SysDatasourceVo;

/**
 * 数据源信息
 */
public interface ISysDatasourceService extends IBaseService<SysDatasourceListVo, SysDatasourceVo, SysDatasource, Integer> {

    /**
     * Returns data source entities; the filter that decides which ones are listed belongs to the
     * implementation.
     */
    List<SysDatasource> avaiables();
}
