package org.cynevel.model.listop.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.listop.po.SysListOperator;
import org.cynevel.model.listop.so.SysListOperatorSo;

/**
 * 列表操作配置VO
 */
public class SysListOperatorVo extends BaseObjectVo<SysListOperator, SysListOperatorSo, BaseQuery<SysListOperatorSo>> {
}
