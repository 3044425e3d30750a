package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.query.SysUserQuery;
import org.cynevel.model.security.privilege.so.SysUserSo;

/**
 * 用户列表VO
 */
public class SysUserListVo extends BaseListVo<SysUser, SysUserSo, SysUserQuery> {
}
