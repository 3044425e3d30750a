/*
 * Looks up user ids by role or by URL: the role query uses the generic searchProperty, while the
 * URL queries call mapper methods taking the URL and, in one case, a site id packed into a map.
 */
package org.cynevel.service.security.privilege;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.mapper.security.privilege.SysUserRoleMapper;
import org.cynevel.iservice.security.privilege.ISysUserRoleService;
import org.cynevel.model.security.privilege.po.SysUserRole;
import org.cynevel.model.security.privilege.so.SysUserRoleSo;
import org.cynevel.model.security.privilege.vo.SysUserRoleListVo;
import org.cynevel.model.security.privilege.vo.SysUserRoleVo;
import org.cynevel.service.support.BaseService;

public class SysUserRoleService extends BaseService<SysUserRoleMapper, SysUserRoleListVo, SysUserRoleVo, SysUserRole, Integer> implements ISysUserRoleService {

    /**
     * 获取有指定角色的所有userId，并将userId封装成list返回
     *
     * @param vo
     * @return list
     */
    public List<Integer> getSysUserIdsByRoleId(SysUserRoleVo vo) {
        // Selects only the userId column of link rows matching the role id, giving one entry per
        // matching row with no de-duplication here.
        return mapper.searchProperty(Criteria.add("roleId", Operator.EQ, vo.getSearch().getRoleId()), "userId");
    }

    public List<Integer> findUserIdByUrl(SysUserRoleVo vo) {
        return mapper.findUserIdByUrl(vo.getUrl());
    }

    public List<Integer> findUserIdByUrlAndSiteId(SysUserRoleVo vo) {
        // The keys url and siteId are handed to the mapper as query parameters; capacity 2 with
        // load factor 1 holds both without resizing.
        Map map = new HashMap(2, 1);
        map.put("url", vo.getUrl());
        map.put("siteId", vo.getSiteId());
        return mapper.findUserIdByUrlAndSiteId(map);
    }

}
