/*
 * Drives the audit interceptor through an annotated bean and checks the rows stored in
 * sys_audit_log and the messages read back from the broker.
 */
package org.cynevel.service.interceptor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.rocketmq.common.message.MessageExt;
import org.apache.commons.lang3.SerializationUtils;
import org.cynevel.commons.init.context.Operator;
import org.cynevel.model.log.audit.annotation.IAudit;
import org.cynevel.model.log.audit.vo.BaseLog;
import org.cynevel.model.log.audit.vo.LogVo;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.model.sys.vo.SysAuditLogVo;
import org.cynevel.service.mq.MqContextTest;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;

/**
 * Adds audit-test.xml to the inherited applicationContext.xml, since locations are inherited by
 * default.
 */
@ContextConfiguration("classpath:audit-test.xml")
public class AuditLogInterceptorTest extends MqContextTest {

    /**
     * The method body is empty; every row and message comes from the interception around the call.
     */
    public static class Audited {
        @IAudit(module = "auditTest", operateType = "save", description = "by annotation")
        public void save(SysAuditLogVo vo) {
        }
    }

    @Autowired
    private Audited audited;

    /**
     * One BaseLog per description, all with the same content, so a run's rows can be found by
     * content.
     */
    private SysAuditLogVo vo(String content, String... descriptions) {
        List<BaseLog> logs = new ArrayList<>();
        for (String d : descriptions) {
            BaseLog l = new BaseLog();
            l.setDescription(d);
            l.setContent(content);
            logs.add(l);
        }
        SysAuditLogVo vo = new SysAuditLogVo();
        vo.setLogVo(new LogVo());
        vo.getLogVo().setLogs(logs);
        return vo;
    }

    // an @IAudit call stores its logs (doSysLog) and sends them to MQ (doBussLog); no logs or ignored: nothing
    @Test
    public void auditedCallWritesItsLogs() throws Exception {
        // Random content isolates this run's rows and messages.
        String c = "audit-" + UUID.randomUUID();
        SysAuditLogVo ignored = vo(c, "d1");
        ignored._setIsIgnoreAudit(true);
        audited.save(ignored);
        audited.save(vo(c));
        audited.save(new SysAuditLogVo());
        String sql = "SELECT * FROM sys_audit_log WHERE content = ? ORDER BY description";
        // Checked before the logged call, so any row found here came from the three calls above.
        assertTrue(jdbc.queryForList(sql, c).isEmpty());
        // The null description falls back to the annotation's, so sorted by description the rows
        // come as by annotation, then d1.
        SysAuditLogVo vo = vo(c, "d1", null);
        Operator op = new Operator();
        op.setUserId(7);
        op.setUsername("tester");
        vo._setOperator(op);
        audited.save(vo);
        List<Map<String, Object>> rows = jdbc.queryForList(sql, c);
        assertEquals(2, rows.size());
        assertEquals("by annotation", rows.get(0).get("description"));
        assertEquals("d1", rows.get(1).get("description"));
        for (Map<String, Object> r : rows) {
            assertEquals("auditTest", r.get("module"));
            assertEquals("save", r.get("operate_type"));
            assertEquals("tester", r.get("operator_name"));
            assertEquals(7, r.get("operator_id"));
            // The row id serves as the message key; the read waits up to 20 seconds for the
            // broker.
            MessageExt m = read((String) r.get("id"), 20000);
            // The tag is audit- followed by the module.
            assertEquals("audit-auditTest", m.getTags());
            // The body is a Java-serialized SysAuditLog.
            assertEquals(c, ((SysAuditLog) SerializationUtils.deserialize(m.getBody())).getContent());
        }
    }
}
