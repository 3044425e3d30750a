package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sys.po.SysDict;

/**
 * 字典VO
 */
public class SysDictVo extends BaseObjectVo<SysDict, SysDict, BaseQuery<SysDict>> {
}
