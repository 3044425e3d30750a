package org.cynevel.iservice.sys;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sys.po.SysSiteVisitor;
import org.cynevel.model.sys.vo.SysSiteVisitorListVo;
import org.cynevel.model.sys.vo.SysSiteVisitorVo;

/**
 * 站点访客
 */
public interface ISysSiteVisitorService extends IBaseService<SysSiteVisitorListVo, SysSiteVisitorVo, SysSiteVisitor, Long> {
}
