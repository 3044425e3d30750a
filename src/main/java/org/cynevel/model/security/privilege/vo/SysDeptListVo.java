package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.security.privilege.po.SysDept;

/**
 * 部门列表VO
 */
public class SysDeptListVo extends BaseListVo<SysDept, SysDept, BaseQuery<SysDept>> {
}
