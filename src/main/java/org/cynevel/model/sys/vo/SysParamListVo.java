package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.sys.po.SysParam;
import org.cynevel.model.sys.query.SysParamQuery;
import org.cynevel.model.sys.so.SysParamSo;

/**
 * 参数列表VO
 */
public class SysParamListVo extends BaseListVo<SysParam, SysParamSo, SysParamQuery> {
}
