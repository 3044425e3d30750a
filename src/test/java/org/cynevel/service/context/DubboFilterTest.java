/*
 * Checks, against the real context, that a Dubbo call sees the context parameter and datasource of
 * the vo it carries, that nothing leaks into the next call, that a vo's datasource id routes a
 * real service query, and that ServiceContext derives locale and time zone from its parameter.
 */
package org.cynevel.service.context;

import static org.junit.Assert.*;

import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Function;

import javax.sql.DataSource;

import com.alibaba.dubbo.common.utils.NetUtils;
import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.data.support.DataContext;
import org.cynevel.iservice.sys.ISysDictService;
import org.cynevel.model.sys.vo.SysDictListVo;
import org.cynevel.service.ContextTest;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.jdbc.datasource.AbstractDriverBasedDataSource;
import org.springframework.test.context.ContextConfiguration;

/**
 * Replaces the inherited location with Probe, which imports the same XML and adds the probe
 * provider, so one context holds both.
 */
@ContextConfiguration(classes = DubboFilterTest.Probe.class, inheritLocations = false)
public class DubboFilterTest extends ContextTest {

    // a provider on its own one-thread port that answers what the filter left in ServiceContext / DataContext
    @Configuration
    @ImportResource("classpath:applicationContext.xml")
    static class Probe {
        /**
         * Picked once at class load and shared by the exported provider and the test's reference
         * URL.
         */
        static final int PORT = NetUtils.getAvailablePort();

        @Bean
        ServiceConfig<Function<Object, String>> probe(@Qualifier("bossDataSource") DataSource boss) {
            ServiceConfig<Function<Object, String>> s = new ServiceConfig<>();
            ProtocolConfig p = new ProtocolConfig("dubbo", PORT);
            // One thread means every call runs on the same provider thread, so state left from one
            // call would show in the next answer.
            p.setThreads(1);
            p.setQueues(10);
            s.setProtocol(p);
            s.setApplication(new ApplicationConfig("probe"));
            // No registry: the test reaches the provider by direct URL only.
            s.setRegistry(new RegistryConfig(RegistryConfig.NO_AVAILABLE));
            s.setInterface(Function.class);
            // Answers the userId and zone id, or none without a parameter, then whether
            // DataContext holds the boss datasource.
            s.setRef(arg -> (ServiceContext.getParam() == null ? "none" : ServiceContext.getParam().getUserId() + " "
                    + ServiceContext.getTimeZone().getID()) + " " + (DataContext.getDataSource() == boss));
            s.export();
            return s;
        }
    }

    @Test
    public void filterSetsAndClearsContextAndDataSource() {
        ReferenceConfig<Function<Object, String>> r = new ReferenceConfig<>();
        r.setApplication(new ApplicationConfig("probe"));
        r.setInterface(Function.class);
        r.setUrl("dubbo://localhost:" + Probe.PORT + "/" + Function.class.getName());
        Function<Object, String> probe = r.get();
        // A fresh datasource row whose id the vo carries, giving a datasource other than boss.
        Integer dsId = jdbc.queryForObject("INSERT INTO sys_datasource (url) VALUES ('jdbc:postgresql:x') RETURNING id", Integer.class);
        SysDictListVo vo = new SysDictListVo();
        vo._setContextParam(param(7));
        vo._setDataSourceId(dsId);
        // param(7) gives user 7 and Asia/Tokyo, and the row's datasource is not boss, hence false.
        assertEquals("7 Asia/Tokyo false", probe.apply(vo));
        // A plain string carries no vo, so the answer is no parameter and boss again; on the
        // single thread this also shows the previous call's context was cleared.
        assertEquals("none true", probe.apply("no vo"));
        vo = new SysDictListVo();
        // An id expected to have no row: the call must fall back to boss with no parameter.
        vo._setDataSourceId(Integer.MAX_VALUE);
        assertEquals("none true", probe.apply(vo));
        jdbc.update("DELETE FROM sys_datasource WHERE id = ?", dsId);
        r.destroy();
    }

    @Test
    public void callUsesDataSourceOfItsVo() {
        // Time-based name keeps the schema and the module value unique per run.
        String s = "t" + System.nanoTime();
        AbstractDriverBasedDataSource boss = (AbstractDriverBasedDataSource) jdbc.getDataSource();
        // LIKE with INCLUDING ALL copies the columns, defaults, constraints and indexes of
        // sys_dict, so the insert below behaves as it would in public.
        jdbc.execute("CREATE SCHEMA " + s + "; CREATE TABLE " + s + ".sys_dict (LIKE public.sys_dict INCLUDING ALL)");
        try {
            jdbc.update("INSERT INTO " + s + ".sys_dict (module) VALUES (?)", s);
            // The new datasource reuses the boss credentials but points currentSchema at the test
            // schema, where exactly one row has module s.
            Integer id = jdbc.queryForObject("INSERT INTO sys_datasource (url, username, password) VALUES (?, ?, ?) RETURNING id",
                    Integer.class, boss.getUrl() + "?currentSchema=" + s, boss.getUsername(), boss.getPassword());
            SysDictListVo vo = new SysDictListVo();
            vo.getQuery().setCriteria(Criteria.add("module", Operator.EQ, s));
            vo._setDataSourceId(id);
            ISysDictService dicts = DubboTool.getService(ISysDictService.class);
            assertEquals(1, dicts.count(vo));
            vo._setDataSourceId(null);
            // Without an id the default datasource is used, which holds no row with the fresh
            // module value.
            assertEquals(0, dicts.count(vo));
            jdbc.update("DELETE FROM sys_datasource WHERE id = ?", id);
        } finally {
            // Runs even when an assertion fails; CASCADE drops the copied table along with the
            // schema.
            jdbc.execute("DROP SCHEMA " + s + " CASCADE");
        }
    }

    @Test
    public void serviceContextParamLocaleTimeZone() {
        ContextParam p = param(3);
        ServiceContext.setParam(p);
        assertSame(p, ServiceContext.getParam());
        assertEquals(Locale.JAPAN, ServiceContext.getLocale());
        assertEquals("Asia/Tokyo", ServiceContext.getTimeZone().getID());
        ServiceContext.setParam(null);
        assertNull(ServiceContext.getLocale());
        assertNull(ServiceContext.getParam());
        assertNull(ServiceContext.getTimeZone());
    }

    private static ContextParam param(int userId) {
        ContextParam p = new ContextParam();
        p.setUserId(userId);
        p.setLocale(Locale.JAPAN);
        p.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return p;
    }
}
