/*
 * Resource view object typed with SysResourceSo and SysResourceQuery, adding a role name and
 * subsystem code used when creating a role.
 */
package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.query.SysResourceQuery;
import org.cynevel.model.security.privilege.so.SysResourceSo;

/**
 * 资源VO；roleName/subsysCode用于新建角色
 */
public class SysResourceVo extends BaseObjectVo<SysResource, SysResourceSo, SysResourceQuery> {

    private String roleName;
    /**
     * Separate from the subsysCode of any resource held by the base class; setting one does not
     * change the other.
     */
    private String subsysCode;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSubsysCode() {
        return subsysCode;
    }

    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }
}
