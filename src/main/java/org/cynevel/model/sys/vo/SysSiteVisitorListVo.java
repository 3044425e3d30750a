package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sys.po.SysSiteVisitor;

/**
 * 站点访客列表VO
 */
public class SysSiteVisitorListVo extends BaseListVo<SysSiteVisitor, SysSiteVisitor, BaseQuery<SysSiteVisitor>> {
}
