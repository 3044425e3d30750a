package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysSubsys;

/**
 * 子系统VO
 */
public class SysSubsysVo extends BaseObjectVo<SysSubsys, SysSubsys, BaseQuery<SysSubsys>> {
}
