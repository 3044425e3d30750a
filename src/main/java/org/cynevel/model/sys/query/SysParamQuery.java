/*
 * Builds parameter lookups as AND chains of equality terms over module, paramType, paramCode,
 * siteId and active, each value read from the inherited searchObject, which must be non-null when
 * a method runs.
 */
package org.cynevel.model.sys.query;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sys.so.SysParamSo;

/**
 * 参数查询：条件取自搜索对象的同名属性
 */
public class SysParamQuery extends BaseQuery<SysParamSo> {

    public Criteria byModuleAndType() {
        // Base of the other four criteria, each of which appends AND terms to a new chain started
        // here, so changing this changes them all.
        return Criteria.add("module", Operator.EQ, searchObject.getModule())
                .addAnd("paramType", Operator.EQ, searchObject.getParamType());
    }

    public Criteria byModuleTypeCode() {
        return byModuleAndType().addAnd("paramCode", Operator.EQ, searchObject.getParamCode());
    }

    public Criteria byModuleAndTypeAndSiteId() {
        return byModuleAndType().addAnd("siteId", Operator.EQ, searchObject.getSiteId());
    }

    public Criteria byModuleAndTypeAndCodeAndSiteId() {
        return byModuleTypeCode().addAnd("siteId", Operator.EQ, searchObject.getSiteId());
    }

    public Criteria byModuleAndTypeAndCodeAndSiteIdAndActive() {
        return byModuleAndTypeAndCodeAndSiteId().addAnd("active", Operator.EQ, searchObject.getActive());
    }
}
