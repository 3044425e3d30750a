package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysUserProtection;

/**
 * 用户安全保护 sys_user_protection
 */
public interface SysUserProtectionMapper extends IBaseMapper<SysUserProtection, Integer> {
}
