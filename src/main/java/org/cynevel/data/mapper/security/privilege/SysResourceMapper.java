package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysResource;

/**
 * 资源 sys_resource
 */
public interface SysResourceMapper extends IBaseMapper<SysResource, Integer> {
}
