package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysRoleResource;

/**
 * 角色资源 sys_role_resource
 */
public interface SysRoleResourceMapper extends IBaseMapper<SysRoleResource, Integer> {
}
