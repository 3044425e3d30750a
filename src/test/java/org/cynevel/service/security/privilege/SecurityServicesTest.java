/*
 * Runs the privilege services (users, resources, roles, user-role links) through Dubbo against
 * rows the test writes itself with JDBC. Before each test, rows() builds a small world: a locked
 * user m, a frozen owner o, the main user u owned by o with a look-alike sibling, one role linked
 * to u, and four resources a–d, of which the role holds a, b and c. Every row carries the
 * per-instance tag s as subsystem code and the random site, so the assertions only see this run's
 * data. users() checks lookups, passwords, roles, permissions and status, and resources() checks
 * trees, menus, permission resets, role deletion and user-role lookups.
 */
package org.cynevel.service.security.privilege;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.commons.security.DigestTool;
import org.cynevel.commons.tree.JsTreeNode;
import org.cynevel.commons.tree.TreeNode;
import org.cynevel.iservice.security.privilege.ISysResourceService;
import org.cynevel.iservice.security.privilege.ISysRoleService;
import org.cynevel.iservice.security.privilege.ISysUserRoleService;
import org.cynevel.iservice.security.privilege.ISysUserService;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.po.SysUserStatus;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.security.privilege.vo.SysResourceVo;
import org.cynevel.model.security.privilege.vo.SysRoleVo;
import org.cynevel.model.security.privilege.vo.SysUserListVo;
import org.cynevel.model.security.privilege.vo.SysUserRoleVo;
import org.cynevel.model.security.privilege.vo.SysUserStatusVo;
import org.cynevel.model.security.privilege.vo.SysUserVo;
import org.cynevel.service.ContextTest;
import org.junit.Before;
import org.junit.Test;

public class SecurityServicesTest extends ContextTest {

    /**
     * s tags every row of this test instance, and JUnit builds a new instance for each test
     * method, so each test gets a fresh tag. un is the main user's name, which is also the prefix
     * of a second user.
     */
    private final String s = "t" + System.nanoTime(), un = "u" + s;
    /**
     * The site id comes from nanoTime modulo 100000000, so it fits in an int. resources() relies
     * on site + 1 having no rows of this run.
     */
    private final int site = (int) (System.nanoTime() % 100000000);
    /**
     * Ids of the rows inserted by rows(). The extra user's id and the role-resource link ids are
     * not kept.
     */
    private int m, o, u, role, a, b, c, d;

    /**
     * Appends PostgreSQL's RETURNING id, so the statement must yield exactly one row for
     * queryForObject.
     */
    private int row(String sql, Object... args) {
        return jdbc.queryForObject(sql + " RETURNING id", Integer.class, args);
    }

    /**
     * The password is stored as DigestTool.getMD5("pw", name), so "pw" is the correct password for
     * every user. user_type is "0" without an owner and "2" with one. A frozen user gets a freeze
     * window from one hour before now to one hour after, and freeze_code is always 'fc'.
     */
    private int user(String name, Integer owner, String status, boolean frozen) {
        long now = System.currentTimeMillis();
        return row("INSERT INTO sys_user (username, password, real_name, user_type, subsys_code, site_id, owner_id, status,"
                + " freeze_start_time, freeze_end_time, freeze_code) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'fc')",
                name, DigestTool.getMD5("pw", name), "R" + s, owner == null ? "0" : "2", s, site, owner, status,
                frozen ? new Timestamp(now - 3600000) : null, frozen ? new Timestamp(now + 3600000) : null);
    }

    /**
     * url is "/" + n + s. permission is a single space for "c" and "p" + n + s otherwise.
     * privilege is true only for "b".
     */
    private int res(Integer parent, String n, boolean status, int sort) {
        return row("INSERT INTO sys_resource (parent_id, name, subsys_code, status, sort_num, url, permission, privilege)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", parent, n, s, status, sort, "/" + n + s, n.equals("c") ? " " : "p" + n + s, n.equals("b"));
    }

    @Before
    public void rows() {
        // m is locked and serves as the site user in the status check.
        m = user("m" + s, null, SysUserStatus.LOCKED.getCode(), false);
        // o is normal but frozen, and it owns u and the look-alike user.
        o = user("o" + s, null, "1", true);
        u = user(un, o, "1", false);
        // Shares un as a prefix, so likeByUsername(un) is expected to match two users.
        user(un + "x", o, "1", false);
        role = row("INSERT INTO sys_role (name, code, subsys_code, status, site_id) VALUES ('r', ?, ?, 1, ?)", "rc" + s, s, site);
        row("INSERT INTO sys_user_role (user_id, role_id) VALUES (?, ?)", u, role);
        // a is a root with sort 1 and b is its child. c is a root with status false and sort 2. d
        // is an active root with sort 3.
        a = res(null, "a", true, 1);
        b = res(a, "b", true, 1);
        c = res(null, "c", false, 2);
        d = res(null, "d", true, 3);
        // d stays unlinked, so role-based trees and menus should leave it out or unselected.
        for (int r : new int[]{a, b, c}) {
            row("INSERT INTO sys_role_resource (role_id, resource_id) VALUES (?, ?)", role, r);
        }
    }

    private SysUserVo userVo(String name, String password) {
        SysUserVo vo = new SysUserVo();
        // The id is always u, whatever name is passed, so the status, error-count and real-name
        // calls all act on u.
        vo.getSearch().setId(u);
        vo.getSearch().setUsername(name);
        vo.getSearch().setPassword(password);
        vo.getSearch().setSubsysCode(s);
        vo.getSearch().setSiteId(site);
        vo.getSearch().setRealName("R" + s);
        return vo;
    }

    // lookups, password, roles and permissions, status through the master user and owner chain
    @Test
    public void users() {
        ISysUserService svc = DubboTool.getService(ISysUserService.class);
        assertTrue(svc.isExists(userVo(un, null)) && !svc.isExists(userVo(un + "z", null)));
        assertTrue(svc.checkPassword(userVo(un, "pw")) && !svc.checkPassword(userVo(un, "px")));
        assertEquals(u, (int) svc.findByUsername(userVo(un, null)).getId());
        assertEquals(Set.of(un, un + "x"), svc.likeByUsername(userVo(un, null)).stream().map(SysUser::getUsername).collect(Collectors.toSet()));
        // Only c is left out, although it is linked to the role. c has status false and a blank
        // permission.
        assertEquals(Set.of("rc" + s), svc.findRoles(userVo(un, null)));
        assertEquals(Set.of("pa" + s, "pb" + s), svc.findPermissions(userVo(un, null)));
        // The mapping is keyed by url, and its Boolean follows the privilege column, which is true
        // only for b. c's url is absent too.
        Map<String, Pair<String, Boolean>> mapping = svc.findPermissionMapping(userVo(un, null));
        assertEquals(Set.of("/a" + s, "/b" + s), mapping.keySet());
        assertTrue(mapping.get("/b" + s).getValue() && !mapping.get("/a" + s).getValue());

        SysUserVo vo = userVo(un, null);
        vo._setContextParam(new ContextParam());
        vo._getContextParam().setSiteUserId(m);
        // With m as the site user, u's status is expected to follow m's LOCKED state.
        assertEquals(SysUserStatus.LOCKED, svc.getStatus(vo).getStatus());
        vo._getContextParam().setSiteUserId(null);
        // With no site user, u is expected NORMAL even though its owner o carries a freeze window
        // around now.
        assertEquals(SysUserStatus.NORMAL, svc.getStatus(vo).getStatus());
        // Only u's end time is moved ahead and its start stays null, yet the status is expected
        // LOCKED with u's code 'fc'.
        jdbc.update("UPDATE sys_user SET freeze_end_time = now() + interval '1 hour' WHERE id = ?", u);
        SysUserStatusVo frozen = svc.getStatus(vo);
        assertEquals(SysUserStatus.LOCKED, frozen.getStatus());
        assertEquals("fc", frozen.getFreezeCode());

        SysUserListVo listVo = new SysUserListVo();
        listVo.getSearch().setUserType("2");
        Set<Integer> back = svc.getBackUserIds(listVo);
        // containsAll is used because other rows in the database may also match. m and o were
        // inserted with user_type "0" and u with "2".
        assertTrue(back.containsAll(List.of(m, o)) && !back.contains(u));
        // u's insert leaves login_error_times to its default, and the first increment is expected
        // to return and store 1.
        assertEquals(1, svc.incLoginErrorTimes(vo));
        assertEquals(1, (int) jdbc.queryForObject("SELECT login_error_times FROM sys_user WHERE id = ?", Integer.class, u));
        assertTrue(svc.isExistRealName(vo));
        vo.getSearch().setRealName("Q" + s);
        assertFalse(svc.isExistRealName(vo));
    }

    private SysResourceVo resVo(Integer userId, Integer roleId, Integer parentId) {
        SysResourceVo vo = new SysResourceVo();
        vo.getSearch().setSubsysCode(s);
        vo.getSearch().setUserId(userId);
        vo.getSearch().setRoleId(roleId);
        vo.getSearch().setParentId(parentId);
        return vo;
    }

    /**
     * Renders a tree as names with bracketed children. For example, a with child b plus a root d
     * gives "[a[b[]],d[]]".
     */
    private static String shape(List<TreeNode<VSysUserResource>> nodes) {
        return nodes.stream().map(n -> n.getObject().getResourceName() + shape(n.getChildren())).collect(Collectors.joining(",", "[", "]"));
    }

    // resource trees, permissions reset, role delete, user-role lookups
    @Test
    public void resources() {
        ISysResourceService svc = DubboTool.getService(ISysResourceService.class);
        assertEquals(Set.of("pa" + s, "pb" + s), Set.copyOf(svc.findPermissions(new HashSet<>(Arrays.asList(a, b)))));
        // Roots come back as a then d, with inactive c dropped. b sits under a, and a is selected
        // because the role holds it while d is not.
        List<JsTreeNode> tree = svc.getAllResources(resVo(null, role, null));
        assertEquals(List.of("" + a, "" + d), tree.stream().map(JsTreeNode::getId).collect(Collectors.toList()));
        assertEquals("" + b, tree.get(0).getChildren().get(0).getId());
        assertTrue(tree.get(0).getState().isSelected() && !tree.get(1).getState().isSelected());
        // For u, the menus go through its role, so d (unlinked) and c (inactive) are missing. With
        // no user, every active resource appears.
        assertEquals("[a[b[]]]", shape(svc.getAllMenus(resVo(u, null, null))));
        assertEquals("[a[b[]],d[]]", shape(svc.getAllMenus(resVo(null, null, null))));
        assertEquals("[a[]]", shape(svc.getRootMenus(resVo(u, null, null))));
        assertEquals("[b[]]", shape(svc.getSubMenus(resVo(u, null, a))));
        // Four resources are expected here, inactive c included.
        assertEquals(4, svc.bySubSysCode(resVo(null, null, null)).size());
        // A second resource with a's url under subsystem s + "2", so load should map that url to
        // both subsystem codes.
        jdbc.update("INSERT INTO sys_resource (subsys_code, url) VALUES (?, ?)", s + "2", "/a" + s);
        assertEquals(Set.of(s, s + "2"), svc.load(resVo(null, null, null)).get("/a" + s));

        SysResourceVo vo = resVo(null, null, null);
        vo.setRoleName("n" + s);
        vo.getSearch().setResourceIds(Arrays.asList(d));
        // With no role id in the search, resetPermissions is expected to create a role named "n" +
        // s, link it to d only, and return its id.
        int r = svc.resetPermissions(vo);
        String links = "SELECT resource_id FROM sys_role_resource WHERE role_id = ?";
        assertEquals(List.of(d), jdbc.queryForList(links, Integer.class, r));
        vo.getSearch().setRoleId(r);
        vo.getSearch().setResourceIds(Arrays.asList(a, b));
        vo.setRoleName("n2");
        // With the role id set, the same call is expected to keep the id, replace the links with a
        // and b, and rename the role.
        assertEquals(r, (int) svc.resetPermissions(vo));
        assertEquals(List.of(a, b), jdbc.queryForList(links + " ORDER BY resource_id", Integer.class, r));
        assertEquals("n2", jdbc.queryForObject("SELECT name FROM sys_role WHERE id = ?", String.class, r));
        SysRoleVo roleVo = new SysRoleVo();
        roleVo.getSearch().setId(r);
        assertTrue(DubboTool.getService(ISysRoleService.class).delete(roleVo));
        // Deleting the role is expected to remove its resource links as well.
        assertEquals(0, (int) jdbc.queryForObject("SELECT count(*) FROM sys_role_resource WHERE role_id = ?", Integer.class, r));

        ISysUserRoleService ur = DubboTool.getService(ISysUserRoleService.class);
        SysUserRoleVo urVo = new SysUserRoleVo();
        urVo.getSearch().setRoleId(role);
        urVo.setUrl("/a" + s);
        urVo.setSiteId(site);
        // u is the only user linked to role. It is also found by a's url, since the role holds a,
        // and by url plus site, while site + 1 gives nothing.
        assertEquals(List.of(u), ur.getSysUserIdsByRoleId(urVo));
        assertEquals(List.of(u), ur.findUserIdByUrl(urVo));
        assertEquals(List.of(u), ur.findUserIdByUrlAndSiteId(urVo));
        urVo.setSiteId(site + 1);
        assertTrue(ur.findUserIdByUrlAndSiteId(urVo).isEmpty());
    }
}
