package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.query.SysResourceQuery;
import org.cynevel.model.security.privilege.so.SysResourceSo;

/**
 * 资源列表VO
 */
public class SysResourceListVo extends BaseListVo<SysResource, SysResourceSo, SysResourceQuery> {
}
