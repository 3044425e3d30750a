/*
 * Tests the audit producer against a live broker. One test turns on redo mode, so audit submits
 * are held in the local store and re-sent later by the background workers. It checks that they
 * arrive in submission order, that a stored MQ entry naming an unknown class is logged and
 * dropped, and that a stored LOG entry ends up in sys_audit_log. The other test calls submit
 * through a Dubbo proxy and reads the message back to check its tags, keys and body. Test order is
 * fixed because the redo test depends on running while the workers are still idle.
 */
package org.cynevel.service.mq;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.alibaba.rocketmq.common.message.Message;
import com.alibaba.rocketmq.common.message.MessageExt;
import org.apache.commons.lang3.SerializationUtils;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.mq.ProducerMQTool;
import org.cynevel.iservice.log.audit.IAuditService;
import org.cynevel.model.store.vo.BdbMqVo;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.cynevel.model.store.vo.BdbQueueVoType;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.model.sys.vo.SysAuditLogVo;
import org.cynevel.service.store.ILocalStoreService;
import org.cynevel.service.store.MqRedoWorker;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * NAME_ASCENDING sorts "redoMode…" before "submitOverDubbo…" ('r' < 's'), which is what lets the
 * redo test run first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MqProducerTest extends MqContextTest {

    @Autowired
    private IAuditService auditService;
    @Autowired
    private ILocalStoreService localStoreService;

    /**
     * Builds a local-queue item; the redo test uses it for both a LOG entry and an MQ entry.
     */
    private BdbQueueVo item(BdbQueueVoType type, Object argument) {
        BdbQueueVo q = new BdbQueueVo();
        q.setType(type);
        q.setArgument(argument);
        return q;
    }

    // runs first, inside the workers' 60 s start delay; redo mode queues locally, the workers re-send in order;
    // a message with no producer is dropped and logged whole
    @Test
    public void redoModeQueuesLocallyAndWorkersResend() throws Exception {
        // Collects MqRedoWorker log events in memory so the dropped-message line can be searched
        // later; the appender must be started or it records nothing.
        ListAppender<ILoggingEvent> logged = new ListAppender<>();
        logged.start();
        ((Logger) LoggerFactory.getLogger(MqRedoWorker.class)).addAppender(logged);
        SysAuditLog stored = log("redo");
        SysAuditLogVo vo = new SysAuditLogVo();
        vo.setEntities(new ArrayList<>(List.of(stored)));
        assertTrue(localStoreService.store(item(BdbQueueVoType.LOG, vo)));
        // An item with neither type nor argument is refused, so store returns false.
        assertFalse(localStoreService.store(new BdbQueueVo()));
        // A stored MQ entry whose class name resolves to nothing; it is the entry the worker is
        // expected to skip and log with its serialized message.
        BdbMqVo unknown = new BdbMqVo();
        unknown.setClassFullName("no.Such");
        unknown.setMethodName("send");
        unknown.setMessage(new Message("CYNEVEL_AUDIT_LOG", "x".getBytes()));
        localStoreService.store(item(BdbQueueVoType.MQ, unknown));
        // From here on, submits go to the local store instead of the broker.
        ProducerMQTool.setIsRedoMode(true);
        SysAuditLog a = log("redo"), b = log("redo");
        auditService.submit(a);
        auditService.submit(b);
        // Nothing reaches the broker within 3 s, because both messages wait in the local queue.
        assertNull(read(a.getId(), 3000));
        // The 90 s wait for a covers the workers' delayed start; b must then follow within 10 s.
        MessageExt ma = read(a.getId(), 90000), mb = read(b.getId(), 10000);
        assertEquals("audit-redo", ma.getTags());
        // A lower commit log offset for a shows the workers re-sent the two messages in submission
        // order.
        assertTrue(ma.getCommitLogOffset() < mb.getCommitLogOffset());
        assertFalse(ProducerMQTool.isRedoMode());
        // The text after the colon is the dropped Message, Java-serialized and Base64-encoded;
        // Base64 has no ':' so split(":")[1] is the whole payload, and get() fails if no such line
        // was logged.
        String dropped = logged.list.stream().map(ILoggingEvent::getFormattedMessage).filter(m -> m.startsWith("MQ重试组件,被路过的消息体:")).findFirst().get();
        assertEquals("x", new String(((Message) SerializationUtils.deserialize(Base64.getDecoder().decode(dropped.split(":")[1]))).getBody()));
        // Polls at most 50 × 200 ms = 10 s for the stored LOG entry to be written to the table.
        for (int i = 0; i < 50 && jdbc.queryForObject("SELECT count(*) FROM sys_audit_log WHERE id = ?", Integer.class, stored.getId()) == 0; i++) {
            Thread.sleep(200);
        }
        assertEquals(stored.getContent(), jdbc.queryForObject("SELECT content FROM sys_audit_log WHERE id = ?", String.class, stored.getId()));
    }

    // an @MqProducer call over Dubbo reaches the broker; tags from module (or the configured tags), keys from id
    @Test
    public void submitOverDubboReachesBroker() throws Exception {
        IAuditService svc = DubboTool.getService(IAuditService.class);
        // b has a blank module, so its tags should fall back to the configured value with no
        // suffix.
        SysAuditLog a = log("user"), b = log(" ");
        assertTrue(svc.submit(a));
        assertTrue(svc.submit(b));
        MessageExt m = read(a.getId(), 20000);
        // Module "user" yields tags "audit-user"; the blank module of b yields plain "audit".
        assertEquals("audit-user", m.getTags());
        assertEquals(a.getId(), m.getKeys());
        // The body is the Java-serialized SysAuditLog, so deserializing it returns the submitted
        // content.
        assertEquals(a.getContent(), ((SysAuditLog) SerializationUtils.deserialize(m.getBody())).getContent());
        assertEquals("audit", read(b.getId(), 20000).getTags());
    }
}
