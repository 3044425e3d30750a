/*
 * Base for context tests that read audit messages back from the broker by key, with a helper that
 * builds a sample audit log.
 */
package org.cynevel.service.mq;

import java.util.List;
import java.util.UUID;

import com.alibaba.rocketmq.client.consumer.DefaultMQPullConsumer;
import com.alibaba.rocketmq.client.exception.MQClientException;
import com.alibaba.rocketmq.common.message.MessageExt;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.service.ContextTest;
import org.springframework.beans.factory.annotation.Value;

public abstract class MqContextTest extends ContextTest {

    @Value("${mq.namesrvAddr}")
    private String namesrv;

    // the audit message with this key, read back from the broker, or null after waitMs
    protected MessageExt read(String key, long waitMs) throws Exception {
        DefaultMQPullConsumer c = new DefaultMQPullConsumer("test-reader");
        c.setNamesrvAddr(namesrv);
        // Setting the instance name to the key gives each read its own client instance.
        c.setInstanceName(key);
        c.start();
        try {
            // Polls every 500 ms until the deadline; queryMessage asks for up to 4 messages over
            // all times, and an MQClientException counts as not found yet.
            for (long end = System.currentTimeMillis() + waitMs; System.currentTimeMillis() <= end; Thread.sleep(500)) {
                try {
                    List<MessageExt> l = c.queryMessage("CYNEVEL_AUDIT_LOG", key, 4, 0, Long.MAX_VALUE).getMessageList();
                    if (!l.isEmpty()) {
                        return l.get(0);
                    }
                } catch (MQClientException notYet) {
                }
            }
            return null;
        } finally {
            // The consumer shuts down on return and on exception alike.
            c.shutdown();
        }
    }

    protected SysAuditLog log(String module) {
        SysAuditLog l = new SysAuditLog();
        // 32 hex characters, with the content derived from them so each log is distinct.
        l.setId(UUID.randomUUID().toString().replace("-", ""));
        l.setModule(module);
        l.setContent("c-" + l.getId());
        return l;
    }
}
