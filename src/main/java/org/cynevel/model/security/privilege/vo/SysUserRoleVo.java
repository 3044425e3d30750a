/*
 * User-role view object typed with SysUserRoleSo, adding a url and a site id.
 */
package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysUserRole;
import org.cynevel.model.security.privilege.so.SysUserRoleSo;

/**
 * 用户角色VO
 */
public class SysUserRoleVo extends BaseObjectVo<SysUserRole, SysUserRoleSo, BaseQuery<SysUserRoleSo>> {

    private String url;
    /**
     * SysUserRole itself has no site field, so the site id travels only here and must be set
     * explicitly.
     */
    private Integer siteId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
