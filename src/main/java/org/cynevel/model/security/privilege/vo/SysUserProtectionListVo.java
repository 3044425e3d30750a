package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysUserProtection;

/**
 * 用户密保列表VO
 */
public class SysUserProtectionListVo extends BaseListVo<SysUserProtection, SysUserProtection, BaseQuery<SysUserProtection>> {
}
