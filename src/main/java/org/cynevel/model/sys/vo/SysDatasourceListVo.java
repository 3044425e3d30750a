package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.sys.po.SysDatasource;
import org.cynevel.model.sys.query.SysDatasourceQuery;

/**
 * 数据源列表VO
 */
public class SysDatasourceListVo extends BaseListVo<SysDatasource, SysDatasource, SysDatasourceQuery> {
}
