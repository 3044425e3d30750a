/*
 * User query that builds criteria from the SysUserSo search object held by the base class.
 */
package org.cynevel.model.security.privilege.query;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.so.SysUserSo;

/**
 * 用户查询
 */
public class SysUserQuery extends BaseQuery<SysUserSo> {

    public Criteria likeUserNameAndSubSysCodeAndSiteId() {
        // LIKE on username ANDed with equality on subsystem code and site id; the username value
        // is handed to Criteria unchanged.
        return Criteria.add("username", Operator.LIKE, searchObject.getUsername())
                .addAnd("subsysCode", Operator.EQ, searchObject.getSubsysCode())
                .addAnd("siteId", Operator.EQ, searchObject.getSiteId());
    }
}
