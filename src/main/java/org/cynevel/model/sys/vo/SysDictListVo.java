package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sys.po.SysDict;

/**
 * 字典列表VO
 */
public class SysDictListVo extends BaseListVo<SysDict, SysDict, BaseQuery<SysDict>> {
}
