package org.cynevel.service.security.privilege;

import org.cynevel.data.mapper.security.privilege.SysSubsysMapper;
import org.cynevel.iservice.security.privilege.ISysSubsysService;
import org.cynevel.model.security.privilege.po.SysSubsys;
import org.cynevel.model.security.privilege.vo.SysSubsysListVo;
import org.cynevel.model.security.privilege.vo.SysSubsysVo;
import org.cynevel.service.support.BaseService;

/**
 * 子系统参数数据
 *
 */
public class SysSubsysService extends BaseService<SysSubsysMapper, SysSubsysListVo, SysSubsysVo, SysSubsys, Integer> implements ISysSubsysService {
}
