package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysSubsys;

/**
 * 子系统 sys_subsys
 */
public interface SysSubsysMapper extends IBaseMapper<SysSubsys, Integer> {
}
