/*
 * Role service whose delete also clears the role's resource links. The base delete runs first,
 * then every link row whose roleId equals the search object's id is removed in one batch, whatever
 * the base delete returned. The link mapper arrives through the setter, which must run before
 * delete.
 */
package org.cynevel.service.security.privilege;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.data.mapper.security.privilege.SysRoleMapper;
import org.cynevel.data.mapper.security.privilege.SysRoleResourceMapper;
import org.cynevel.iservice.security.privilege.ISysRoleService;
import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysRole;
import org.cynevel.model.security.privilege.so.SysRoleSo;
import org.cynevel.model.security.privilege.vo.SysRoleListVo;
import org.cynevel.model.security.privilege.vo.SysRoleVo;
import org.cynevel.service.support.BaseService;

public class SysRoleService extends BaseService<SysRoleMapper, SysRoleListVo, SysRoleVo, SysRole, Integer> implements ISysRoleService {
	private SysRoleResourceMapper sysRoleResourceMapper;

	@Override
	public boolean delete(SysRoleVo sysRole) {
		boolean delete = super.delete(sysRole);

		// 删除该角色的所有资源
		Integer roleId = sysRole.getSearch().getId();
		Criteria criteria = Criteria.add("roleId", Operator.EQ, roleId);
		// The links are matched by role id alone, so all grants of that role go at once.
		sysRoleResourceMapper.batchDeleteCriteria(criteria);
		return delete;

	}

	public void setSysRoleResourceMapper(SysRoleResourceMapper sysRoleResourceMapper) {
		this.sysRoleResourceMapper = sysRoleResourceMapper;
	}
}
