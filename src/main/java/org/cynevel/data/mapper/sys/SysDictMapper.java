package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysDict;

/**
 * 数据字典 sys_dict
 */
public interface SysDictMapper extends IBaseMapper<SysDict, Integer> {
}
