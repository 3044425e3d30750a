package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysDatasource;

/**
 * 数据源 sys_datasource
 */
public interface SysDatasourceMapper extends IBaseMapper<SysDatasource, Integer> {
}
