package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.sys.po.SysDatasource;
import org.cynevel.model.sys.query.SysDatasourceQuery;

/**
 * 数据源VO
 */
public class SysDatasourceVo extends BaseObjectVo<SysDatasource, SysDatasource, SysDatasourceQuery> {
}
