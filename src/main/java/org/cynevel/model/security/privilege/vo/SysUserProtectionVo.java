package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysUserProtection;

/**
 * 用户密保VO
 */
public class SysUserProtectionVo extends BaseObjectVo<SysUserProtection, SysUserProtection, BaseQuery<SysUserProtection>> {
}
