package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sys.po.SysSiteVisitor;

/**
 * 站点访客VO
 */
public class SysSiteVisitorVo extends BaseObjectVo<SysSiteVisitor, SysSiteVisitor, BaseQuery<SysSiteVisitor>> {
}
