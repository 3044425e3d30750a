package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysSiteVisitor;

/**
 * 站点访客 sys_site_visitor
 */
public interface SysSiteVisitorMapper extends IBaseMapper<SysSiteVisitor, Long> {
}
