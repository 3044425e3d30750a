/*
 * Checks the services that load grouped maps (parameters, dictionaries, SMS interfaces, list
 * operators, data sources) and the audit-log batch insert. Rows are written with JDBC under the
 * nanoTime tag s as module or subsystem code. Grouped results are read under keys built by the
 * CacheKey helpers.
 */
package org.cynevel.service.sys;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.iservice.listop.ISysListOperatorService;
import org.cynevel.iservice.smsinterface.ISmsInterfaceService;
import org.cynevel.iservice.sys.ISysAuditLogService;
import org.cynevel.iservice.sys.ISysDatasourceService;
import org.cynevel.iservice.sys.ISysDictService;
import org.cynevel.iservice.sys.ISysParamService;
import org.cynevel.model.sms_interface.vo.SmsInterfaceListVo;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.model.sys.po.SysDatasource;
import org.cynevel.model.sys.po.SysParam;
import org.cynevel.model.sys.vo.SysAuditLogVo;
import org.cynevel.model.sys.vo.SysParamVo;
import org.cynevel.service.ContextTest;
import org.junit.Test;

public class SysServicesTest extends ContextTest {

    private final String s = "t" + System.nanoTime();

    private int row(String sql, Object... args) {
        return jdbc.queryForObject(sql + " RETURNING id", Integer.class, args);
    }

    /**
     * Inserts a parameter of type 'pt' with value 'v' and order 1. The site may be null.
     */
    private int param(String code, Integer siteId, boolean active) {
        return row("INSERT INTO sys_param (module, param_type, param_code, param_value, order_num, active, site_id)"
                + " VALUES (?, 'pt', ?, 'v', 1, ?, ?)", s, code, active, siteId);
    }

    private SysParamVo paramVo(String module, String code, Integer siteId, Boolean active) {
        SysParamVo vo = new SysParamVo();
        vo.getSearch().setModule(module);
        vo.getSearch().setParamType("pt");
        vo.getSearch().setParamCode(code);
        vo.getSearch().setSiteId(siteId);
        vo.getSearch().setActive(active);
        return vo;
    }

    /**
     * An update entity carrying only an id and a value.
     */
    private SysParam param(int id, String value) {
        SysParam p = new SysParam();
        p.setId(id);
        p.setParamValue(value);
        return p;
    }

    // params by group, site and code; updates
    @Test
    public void params() {
        ISysParamService svc = DubboTool.getService(ISysParamService.class);
        // a has no site and is active. b is on site -1 and inactive.
        int a = param("a", null, true), b = param("b", -1, false);
        String key = CacheKey.getCacheKey(s, "pt");
        // An empty code is expected to return both codes in order. A code narrows the group to
        // that parameter, and b needs its site -1 to be found.
        assertEquals(List.of("a", "b"), List.copyOf(svc.load(paramVo(s, "", null, null)).get(key).keySet()));
        assertEquals(List.of("a"), List.copyOf(svc.load(paramVo(s, "a", null, null)).get(key).keySet()));
        assertEquals(List.of("b"), List.copyOf(svc.load(paramVo(s, "b", -1, null)).get(key).keySet()));
        assertEquals(2, svc.load(paramVo(null, null, null, null)).get(key).size());
        assertEquals(1, svc.byCodeAndActive(paramVo(s, "a", null, true)).size());
        // b is inactive, so an active-only lookup finds nothing.
        assertTrue(svc.byCodeAndActive(paramVo(s, "b", null, true)).isEmpty());
        SysParamVo vo = paramVo(s, null, null, null);
        vo.setResult(param(a, "x"));
        vo.setProperties("paramValue");
        assertTrue(svc.updateOnly(vo).isSuccess());
        vo.setEntities(Arrays.asList(param(a, "y"), param(b, "z")));
        assertEquals(2, svc.batchUpdateOnly(vo));
        // Both batch writes landed: y over the earlier x on a, and z on b.
        assertEquals(List.of("y", "z"), jdbc.queryForList("SELECT param_value FROM sys_param WHERE module = ? ORDER BY id", String.class, s));
    }

    // dictionaries, sms interfaces, list operators, data sources
    @Test
    public void loads() {
        String sql = "INSERT INTO sys_dict (module, dict_type, dict_code, parent_code, order_num, active) VALUES (?, 'dt', ?, 'p', ?, ?)";
        row(sql, s, "c1", 2, true);
        row(sql, s, "c2", 1, true);
        row(sql, s, "c3", 0, false);
        ISysDictService dict = DubboTool.getService(ISysDictService.class);
        // c3 is inactive and dropped. c2 (order 1) precedes c1 (order 2) under key s + ":dt", and
        // a null module gives the same group.
        assertEquals(List.of("c2", "c1"), List.copyOf(dict.load(s, "dt").get(s + ":dt").keySet()));
        assertEquals(List.of("c2", "c1"), List.copyOf(dict.load(null, "dt").get(s + ":dt").keySet()));

        int sms = row("INSERT INTO sms_interface DEFAULT VALUES");
        SmsInterfaceListVo smsVo = new SmsInterfaceListVo();
        smsVo._setContextParam(new ContextParam());
        smsVo._getContextParam().setSiteId(7);
        // The row takes all column defaults. The context site 7 is expected to key the group as
        // "7" containing this row's id.
        assertTrue(DubboTool.getService(ISmsInterfaceService.class).load(smsVo).get("7").containsKey(String.valueOf(sms)));

        sql = "INSERT INTO sys_list_operator (subsys_code, site_id, op_type, class_full_name, is_default) VALUES (?, ?, 1, 'X', ?)";
        // o1 and o2 are on site 3, and only o2 is the default. o3 is on site 4.
        int o1 = row(sql, s, 3, false), o2 = row(sql, s, 3, true), o3 = row(sql, s, 4, false);
        ISysListOperatorService op = DubboTool.getService(ISysListOperatorService.class);
        String k3 = CacheKey.getCacheKeyListOp(s, 3, 1, "X");
        // The default o2 comes first. Site 0 returns all three rows of this subsystem under its
        // own key, and a load with nulls splits them by site.
        assertEquals(List.of("" + o2, "" + o1), List.copyOf(op.load(s, 3, 1, "X").get(k3).keySet()));
        assertEquals(3, op.load(s, 0, 1, "X").get(CacheKey.getCacheKeyListOp(s, 0, 1, "X")).size());
        Map<String, ?> all = op.load(null, null, null, null);
        assertEquals(List.of("" + o2, "" + o1), List.copyOf(((Map<String, ?>) all.get(k3)).keySet()));
        assertEquals(List.of("" + o3), List.copyOf(((Map<String, ?>) all.get(CacheKey.getCacheKeyListOp(s, 4, 1, "X"))).keySet()));

        sql = "INSERT INTO sys_datasource (url, active) VALUES ('jdbc:postgresql://localhost/none', ?)";
        // Only the active data source is expected among avaiables(). The test never connects to
        // its url.
        int on = row(sql, true), off = row(sql, false);
        List<SysDatasource> ds = DubboTool.getService(ISysDatasourceService.class).avaiables();
        assertTrue(ds.stream().anyMatch(d -> d.getId() == on) && ds.stream().noneMatch(d -> d.getId() == off));
    }

    private SysAuditLog log(String id, String module) {
        SysAuditLog l = new SysAuditLog();
        l.setId(id);
        l.setModule(module);
        return l;
    }

    // stored, stored again (duplicate counts as stored), other failure
    @Test
    public void auditLogs() {
        ISysAuditLogService svc = DubboTool.getService(ISysAuditLogService.class);
        SysAuditLogVo vo = new SysAuditLogVo();
        vo.setEntities(Arrays.asList(log(s + "1", "m"), log(s + "2", "m")));
        assertEquals(2, svc.batchInsert(vo));
        assertEquals(1, svc.batchInsert(vo));
        vo.setEntities(Arrays.asList(log(s + "3", "m".repeat(65))));
        // A 65-character module is expected to make the insert fail with -1, and the count
        // afterwards shows only the first two logs stored.
        assertEquals(-1, svc.batchInsert(vo));
        assertEquals(2, (int) jdbc.queryForObject("SELECT count(*) FROM sys_audit_log WHERE id LIKE ?", Integer.class, s + "%"));
    }
}
