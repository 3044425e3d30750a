package org.cynevel.service.sys;

import org.cynevel.data.mapper.sys.SysSiteVisitorMapper;
import org.cynevel.iservice.sys.ISysSiteVisitorService;
import org.cynevel.model.sys.po.SysSiteVisitor;
import org.cynevel.model.sys.vo.SysSiteVisitorListVo;
import org.cynevel.model.sys.vo.SysSiteVisitorVo;
import org.cynevel.service.support.BaseService;

/**
 * 记录访问者相关信息的持久化Service
 */
public class SysSiteVisitorService extends
        BaseService<SysSiteVisitorMapper, SysSiteVisitorListVo, SysSiteVisitorVo, SysSiteVisitor, Long>
        implements ISysSiteVisitorService {
}
