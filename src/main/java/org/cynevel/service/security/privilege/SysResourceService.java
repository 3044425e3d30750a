/*
 * Serves resource data for the privilege module. It builds a checkbox tree of a subsystem's active
 * resources with a role's grants checked, and builds menu trees from the user-resource view, which
 * it can search for one parent's children. It also replaces a role's grants, creating the role
 * first when no id is given, and maps each resource URL to the subsystem codes using it. Tree
 * queries sort rows by parent then sort number before ListToTreeConvertor turns the flat list into
 * nodes.
 */
package org.cynevel.service.security.privilege;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.MapTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.commons.tree.IJsTreeNodeConvertor;
import org.cynevel.commons.tree.JsTreeNode;
import org.cynevel.commons.tree.ListToTreeConvertor;
import org.cynevel.commons.tree.TreeNode;
import org.cynevel.commons.tree.TreeNodeState;
import org.cynevel.data.mapper.security.privilege.SysResourceMapper;
import org.cynevel.data.mapper.security.privilege.SysRoleMapper;
import org.cynevel.data.mapper.security.privilege.SysRoleResourceMapper;
import org.cynevel.data.mapper.security.privilege.VSysUserResourceMapper;
import org.cynevel.iservice.security.privilege.ISysResourceService;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.po.SysRole;
import org.cynevel.model.security.privilege.po.SysRoleResource;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.security.privilege.so.SysResourceSo;
import org.cynevel.model.security.privilege.vo.SysResourceListVo;
import org.cynevel.model.security.privilege.vo.SysResourceVo;
import org.cynevel.service.support.BaseService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统资源
 */
public class SysResourceService extends BaseService<SysResourceMapper,SysResourceListVo, SysResourceVo, SysResource, Integer> implements ISysResourceService {

    /**
     * User-resource view mapper, the row source for every menu tree in this service.
     */
    @Autowired
    private VSysUserResourceMapper vSysUserResourceMapper;
    /**
     * Role-to-resource link table, read for checked tree nodes and rewritten by resetPermissions.
     */
    @Autowired
    private SysRoleResourceMapper sysRoleResourceMapper;
    /**
     * Used only by resetPermissions, to insert a new role or rename one.
     */
    @Autowired
    private SysRoleMapper sysRoleMapper;

    public List<String> findPermissions(Set<Integer> resourceIds) {
        // Copies the id set into a list and reads only the permission property of those resources;
        // the unchecked cast relies on that property holding strings.
        return (List<String>) mapper.inSearchPropertyById(new ArrayList<>(resourceIds), "permission");
    }

    /**
     * 获取指定角色的资源树。
     * 角色id不能为空。
     * @param resourceVo
     * @return
     */
    public List<JsTreeNode> getAllResources(SysResourceVo resourceVo) {
        Integer roleId = resourceVo.getSearch().getRoleId();
        // The role id is required because every node's checked state comes from that role's
        // grants.
        if (roleId == null) {
            throw new IllegalArgumentException("角色id不能为空！");
        }
        List<Integer> resIdList = sysRoleResourceMapper.oneSearchProperty("roleId", roleId, "resourceId");
        // The HashSet gives constant-time contains checks in the convertor below and drops
        // repeated resource ids.
        Set<Integer> resIds = new HashSet<>(resIdList);
        // 查询指定子系统的资源列表
        List<SysResource> sysResources = mapper.search(
                Criteria.add("subsysCode", Operator.EQ, resourceVo.getSearch().getSubsysCode()).addAnd("status", Operator.EQ, true),
                Order.asc("parentId"), Order.asc("sortNum")
        );
        // Each resource becomes a JsTreeNode with string id and parent id; it is checked when the
        // role holds it, and the second state flag is always true. A role holding ids 3 and 7
        // yields exactly nodes 3 and 7 checked.
        IJsTreeNodeConvertor<SysResource, JsTreeNode> convertor = new IJsTreeNodeConvertor<SysResource, JsTreeNode>() {
            @Override
            public JsTreeNode converter(SysResource obj) {
                // Root resources keep a null parent; string concatenation would otherwise turn
                // null into the text "null".
                String pId = obj.getParentId() == null ? null : obj.getParentId() + "";
                return new JsTreeNode(obj.getId().toString(), obj.getName(), pId, new TreeNodeState(resIds.contains(obj.getId()), true));
            }
        };

        return ListToTreeConvertor.convertToJsTree(sysResources, convertor);
    }


    /**
     * 获取user_resource视图的数据树
     *
     * @param resourceVo
     * @return
     */
    public List<TreeNode<VSysUserResource>> getAllMenus(SysResourceVo resourceVo) {
        List<VSysUserResource> sysResources;
        // With a user id, rows are filtered by the query object's user-menu criteria; without one,
        // a mapper query runs with userId fixed to 0 plus the site id and subsystem code.
        if (resourceVo.getSearch().getUserId() != null) {
            sysResources = vSysUserResourceMapper.search(
                    resourceVo.getQuery().getUserMenuCriteria(),
                    Order.asc("subsysCode"), Order.asc("resourceParentId"), Order.asc("resourceSortNum")
            );
        } else {
            // Capacity 4 with load factor 1 holds the three entries without resizing.
            Map<String, Object> param = new HashMap<>(4, 1);
            param.put("userId", 0);
            param.put("siteId", resourceVo._getSiteId());
            param.put("subsysCode", resourceVo.getSearch().getSubsysCode());
            sysResources = vSysUserResourceMapper.getResourceBySubSysCode(param);
        }
        return processMenus(sysResources);
    }

    /**
     * Returns a new list holding the top-level nodes of the built tree. With a user id the rows
     * come from the root-resource criteria; otherwise the call is delegated to getAllMenus.
     */
    public List<TreeNode<VSysUserResource>> getRootMenus(SysResourceVo resourceVo) {
        List<TreeNode<VSysUserResource>> rootMenus = null;
        if (resourceVo.getSearch().getUserId() != null) {
            List<VSysUserResource> sysResources = vSysUserResourceMapper.search(
                    resourceVo.getQuery().getUserRootResourceCriteria(),
                    Order.asc("subsysCode"), Order.asc("resourceParentId"), Order.asc("resourceSortNum")
            );
            rootMenus = new ArrayList<>();
            List<TreeNode<VSysUserResource>> allMenus = processMenus(sysResources);
            for (TreeNode<VSysUserResource> treeNode : allMenus) {
                rootMenus.add(treeNode);
            }
        } else {
            rootMenus = new ArrayList<>();
            List<TreeNode<VSysUserResource>> sysResources = getAllMenus(resourceVo);
            for (TreeNode<VSysUserResource> treeNode : sysResources) {
                rootMenus.add(treeNode);
            }
        }
        return rootMenus;
    }

    /**
     * Builds the full menu tree and searches each root depth-first for the node whose id equals
     * the requested parent id, returning that node's own children list. A null parent id or no
     * match gives an empty list.
     */
    public List<TreeNode<VSysUserResource>> getSubMenus(SysResourceVo resourceVo) {
        List<TreeNode<VSysUserResource>> allMenus = getAllMenus(resourceVo);
        List<TreeNode<VSysUserResource>> subMenus;
        for (TreeNode<VSysUserResource> treeNode : allMenus) {
            subMenus = findSubMenus(treeNode, resourceVo.getSearch().getParentId());
            // Stops at the first root whose subtree holds the parent.
            if (subMenus != null) {
                return subMenus;
            }
        }
        return new ArrayList<TreeNode<VSysUserResource>>(0);
    }

    /**
     * 重置指定角色的权限
     * @param resourceVo
     * @return
     */
    @Transactional
    public Integer resetPermissions(SysResourceVo resourceVo) {
        // Null is rejected, but an empty list is allowed and, for a valid role, removes every
        // grant.
        List<Integer> resourceIds = resourceVo.getSearch().getResourceIds();
        if (resourceIds == null)
            throw new IllegalArgumentException("资源id数组不能为null！");
        Integer roleId = resourceVo.getSearch().getRoleId(); // 角色id，现在如果为空，则将保存新的角色
        if (roleId == null) {
            String roleName = resourceVo.getRoleName();
            if(StringTool.isBlank(roleName)) {
                throw new IllegalArgumentException("角色id为空时，将保存新的角色，此时角色名称不能为空！");
            }
            SysRole sysRole = new SysRole();
            sysRole.setName(roleName);
            sysRole.setCreateTime(new Date());
            sysRole.setCreateUser(resourceVo._getUserId());
            sysRole.setSubsysCode(resourceVo.getSubsysCode());
            sysRole.setStatus(1);
            // The new role belongs to the virtual site when one is set, otherwise to the real
            // site.
            sysRole.setSiteId(resourceVo._getVirtualSiteId() == null ? resourceVo._getSiteId() : resourceVo._getVirtualSiteId());
            // Only the listed columns are written; the id is then read back from sysRole, so the
            // insert must fill it in.
            boolean success = sysRoleMapper.insertOnly(sysRole, "name", "createTime", "createUser", "subsysCode", "status", "siteId");
            if(success) {
                roleId = sysRole.getId();
            }
        }
        // Null here means the insert failed; nothing else is written and null is returned.
        if (roleId != null) {
            // 先删除角色下所有资源id
            Criteria criteria = Criteria.add("roleId", Operator.EQ, roleId);
            // Deleting all of the role's links first makes this a full replacement: old grants
            // {1,2,3} and a new list [2,4] leave exactly 2 and 4.
            sysRoleResourceMapper.batchDeleteCriteria(criteria);
            // 再保存到数据库
            List<SysRoleResource> roleResList = new ArrayList<>(resourceIds.size());
            for (Integer resourceId : resourceIds) {
                roleResList.add(new SysRoleResource(roleId, resourceId));
            }
            int i = sysRoleResourceMapper.batchInsert(roleResList);
            // When rows were inserted and a name was sent, the role is renamed; for a role created
            // above this writes the same name again.
            if (i != 0 && StringTool.isNotBlank(resourceVo.getRoleName())) {
                sysRoleMapper.updateProperties(roleId, MapTool.newHashMap(new Pair("name", resourceVo.getRoleName())));
            }
        }
        return roleId;
    }

    /**
     * Returns null for a miss rather than an empty list, so a found node with no children still
     * ends the search with its empty list.
     */
    private List<TreeNode<VSysUserResource>> findSubMenus(TreeNode<VSysUserResource> node, Integer parentId) {
        if ((parentId != null) && (parentId.equals(node.getObject().getId()))) {
            return node.getChildren();
        } else {
            List<TreeNode<VSysUserResource>> children = node.getChildren();
            List<TreeNode<VSysUserResource>> subMenus = null;
            for (TreeNode<VSysUserResource> treeNode : children) {
                subMenus = this.findSubMenus(treeNode, parentId);
                if (subMenus != null) {
                    return subMenus;
                }
            }
            return null;
        }
    }

    public List<SysResource> bySubSysCode(SysResourceVo vo) {
        // Runs the query object's subsystem-code criteria against all resources.
        return this.mapper.search(vo.getQuery().bySubsysCode());
    }

    /**
     * 获取所有网页资源的子系统
     *
     * @param vo
     * @return
     */
    public Map<String, HashSet<String>> load(SysResourceVo vo) {
        // Reads every resource, groups by url, then groups each url's rows by subsysCode and keeps
        // only the codes. For example A(/x, s1), B(/x, s2) and C(/y, s1) give /x to {s1, s2} and
        // /y to {s1}.
        List<SysResource> list = mapper.allSearch();
        Map<String, List<SysResource>> urlMap = CollectionTool.groupByProperty(list, "url", String.class);
        Map<String, HashSet<String>> urlSubSysCodeMap = new HashMap<>(urlMap.size());
        for (String url : urlMap.keySet()) {
            Map<String, List<SysResource>> subSysMap = CollectionTool.groupByProperty(urlMap.get(url), "subsysCode", String.class);
            if (subSysMap.size() > 0) {
                HashSet<String> set = new HashSet<>(subSysMap.size());
                set.addAll(subSysMap.keySet());
                urlSubSysCodeMap.put(url, set);
            }
        }
        return urlSubSysCodeMap;
    }

    /**
     * getAllMenus, getRootMenus and, through getAllMenus, getSubMenus all build their trees here,
     * so a subclass can change tree construction by overriding it.
     */
    protected List<TreeNode<VSysUserResource>> processMenus(List<VSysUserResource> menuList) {
        return ListToTreeConvertor.convert(menuList);
    }


}
