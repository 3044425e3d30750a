package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.sys.po.SysParam;
import org.cynevel.model.sys.query.SysParamQuery;
import org.cynevel.model.sys.so.SysParamSo;

/**
 * 参数VO
 */
public class SysParamVo extends BaseObjectVo<SysParam, SysParamSo, SysParamQuery> {
}
