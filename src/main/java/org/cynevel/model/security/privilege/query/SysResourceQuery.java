/*
 * Builds query criteria from the SysResourceSo search object held by the base class; each method
 * reads that object, so it must be set before any of them is called.
 */
package org.cynevel.model.security.privilege.query;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.so.SysResourceSo;

/**
 * 资源查询；用户菜单条件作用于用户资源视图
 */
public class SysResourceQuery extends BaseQuery<SysResourceSo> {

    /**
     * 用户在子系统中启用的资源
     */
    public Criteria getUserMenuCriteria() {
        // Chains three tests joined by AND; userId and subsysCode are passed to Criteria
        // unchanged, including when null.
        return Criteria.add("userId", Operator.EQ, searchObject.getUserId())
                .addAnd("subsysCode", Operator.EQ, searchObject.getSubsysCode())
                .addAnd("status", Operator.EQ, Boolean.TRUE);
    }

    /**
     * 用户在子系统中启用的顶级资源（无上级）
     */
    public Criteria getUserRootResourceCriteria() {
        // Starts from the user menu criteria and adds a null test on resourceParentId, so only
        // resources without a parent pass.
        return getUserMenuCriteria().addAnd("resourceParentId", Operator.IS_NULL, true);
    }

    public Criteria bySubsysCode() {
        return Criteria.add("subsysCode", Operator.EQ, searchObject.getSubsysCode());
    }
}
