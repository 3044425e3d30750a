/*
 * Role-to-resource link service with no members of its own: every read and write of
 * SysRoleResource records comes from BaseService, typed by mapper, view objects, entity and
 * Integer key.
 */
package org.cynevel.service.security.privilege;

import org.cynevel.data.mapper.security.privilege.SysRoleResourceMapper;
import org.cynevel.iservice.security.privilege.ISysRoleResourceService;
import org.cynevel.model.security.privilege.po.SysRoleResource;
import org.cynevel.model.security.privilege.vo.SysRoleResourceListVo;
import org.cynevel.model.security.privilege.vo.SysRoleResourceVo;
import org.cynevel.service.support.BaseService;

public class SysRoleResourceService extends BaseService<SysRoleResourceMapper,SysRoleResourceListVo, SysRoleResourceVo, SysRoleResource, Integer> implements ISysRoleResourceService {
	
}
