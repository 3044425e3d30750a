/*
 * User protection service with no members of its own: every read and write of SysUserProtection
 * records comes from BaseService, typed by mapper, view objects, entity and Integer key.
 */
package org.cynevel.service.security.privilege;

import org.cynevel.data.mapper.security.privilege.SysUserProtectionMapper;
import org.cynevel.iservice.security.privilege.ISysUserProtectionService;
import org.cynevel.model.security.privilege.po.SysUserProtection;
import org.cynevel.model.security.privilege.vo.SysUserProtectionListVo;
import org.cynevel.model.security.privilege.vo.SysUserProtectionVo;
import org.cynevel.service.support.BaseService;

public class SysUserProtectionService extends BaseService<SysUserProtectionMapper,SysUserProtectionListVo, SysUserProtectionVo, SysUserProtection, Integer> implements ISysUserProtectionService {
	
}
