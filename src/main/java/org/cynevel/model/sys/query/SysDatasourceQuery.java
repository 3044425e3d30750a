/*
 * Datasource query whose one added criterion keeps rows with active equal to Boolean.TRUE, built
 * fresh on each call.
 */
package org.cynevel.model.sys.query;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sys.po.SysDatasource;

/**
 * 数据源查询
 */
public class SysDatasourceQuery extends BaseQuery<SysDatasource> {

    /**
     * 启用的数据源
     */
    public Criteria avaiables() {
        return Criteria.add("active", Operator.EQ, Boolean.TRUE);
    }
}
