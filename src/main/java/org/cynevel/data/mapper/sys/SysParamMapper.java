package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysParam;

/**
 * 系统参数 sys_param
 */
public interface SysParamMapper extends IBaseMapper<SysParam, Integer> {
}
