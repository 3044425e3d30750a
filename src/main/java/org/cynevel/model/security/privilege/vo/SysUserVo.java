package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.query.SysUserQuery;
import org.cynevel.model.security.privilege.so.SysUserSo;

/**
 * 用户VO
 */
public class SysUserVo extends BaseObjectVo<SysUser, SysUserSo, SysUserQuery> {
}
