/*
 * Resource and menu service. Besides CRUD, it builds trees in two shapes: JsTreeNode for
 * resources, and TreeNode of user-resource view rows for menus. It also resolves permission
 * strings.
 */
package org.cynevel.iservice.security.privilege;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.tree.JsTreeNode;
import org.cynevel.commons.tree.TreeNode;
import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.security.privilege.vo.SysResourceListVo;
import org.cynevel.model.security.privilege.vo.SysResourceVo;

/**
 * 系统资源与菜单
 */
public interface ISysResourceService extends IBaseService<SysResourceListVo, SysResourceVo, SysResource, Integer> {

    /**
     * Returns permission strings as a List for a Set of resource ids.
     */
    List<String> findPermissions(Set<Integer> resourceIds);

    List<JsTreeNode> getAllResources(SysResourceVo resourceVo);

    /**
     * All, root-level and sub menus each come back as TreeNode lists of VSysUserResource rows.
     */
    List<TreeNode<VSysUserResource>> getAllMenus(SysResourceVo resourceVo);

    List<TreeNode<VSysUserResource>> getRootMenus(SysResourceVo resourceVo);

    List<TreeNode<VSysUserResource>> getSubMenus(SysResourceVo resourceVo);

    /**
     * Returns an Integer count for the permission reset.
     */
    Integer resetPermissions(SysResourceVo resourceVo);

    List<SysResource> bySubSysCode(SysResourceVo vo);

    /**
     * The result maps string keys to HashSets of strings; the concrete HashSet type is part of the
     * signature.
     */
    Map<String, HashSet<String>> load(SysResourceVo vo);
}
