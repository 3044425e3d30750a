package org.cynevel.model.listop.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.listop.po.SysListOperator;
import org.cynevel.model.listop.so.SysListOperatorSo;

/**
 * 列表操作配置列表VO
 */
public class SysListOperatorListVo extends BaseListVo<SysListOperator, SysListOperatorSo, BaseQuery<SysListOperatorSo>> {
}
