package org.cynevel.model.security.privilege.so;

import org.cynevel.model.security.privilege.po.SysUser;

/**
 * 用户搜索对象
 */
public class SysUserSo extends SysUser {
}
