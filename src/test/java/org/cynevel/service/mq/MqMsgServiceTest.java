/*
 * Exercises the exception message service against mq_exception_msg: saving failed messages,
 * updating known ones, filtering those still unresolved and marking success. Messages are built in
 * memory and never pass through a broker.
 */
package org.cynevel.service.mq;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import com.alibaba.rocketmq.common.message.MessageAccessor;
import com.alibaba.rocketmq.common.message.MessageExt;
import org.apache.commons.lang3.SerializationUtils;
import org.cynevel.commons.mq.iservice.IMqMsgService;
import org.cynevel.commons.mq.iservice.IMqMsgServiceFactoryBean;
import org.cynevel.commons.mq.vo.MqMsgVo;
import org.cynevel.service.ContextTest;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class MqMsgServiceTest extends ContextTest {

    @Autowired
    private IMqMsgServiceFactoryBean<?> factory;

    /**
     * A random per-instance prefix keeps message ids unique across runs; ids() strips it off
     * again.
     */
    private final String p = UUID.randomUUID().toString();

    private MessageExt msg(String id, String error, int times) {
        MessageExt m = new MessageExt();
        m.setMsgId(p + id);
        m.setTopic("T");
        // The body is the serialized id, stored as JSON: for a, msg_body_json is "a" in quotes.
        m.setBody(SerializationUtils.serialize(id));
        m.setReconsumeTimes(times);
        m.putUserProperty("errorMessage", error);
        return m;
    }

    private MqMsgVo vo(String type, MessageExt... msgs) {
        MqMsgVo vo = new MqMsgVo();
        vo.setReconsumeType(type);
        vo.setConsumerGroup("g");
        vo.setClientId("c");
        vo.setMsgExtList(List.of(msgs));
        return vo;
    }

    private Map<String, Object> row(String id) {
        return jdbc.queryForMap("SELECT * FROM mq_exception_msg WHERE id = ?", p + id);
    }

    private List<String> ids(List<MessageExt> l) {
        return l.stream().map(m -> m.getMsgId().substring(p.length())).collect(Collectors.toList());
    }

    // save, update the known then insert the missing, filter the unresolved, mark success
    @SuppressWarnings("unchecked")
    @Test
    public void exceptionMessages() throws Exception {
        IMqMsgService<MqMsgVo> s = (IMqMsgService<MqMsgVo>) factory.getObject();
        s.saveOrUpdateExceptionMsg(vo(null, msg("a", "e1", 1), msg("b", "e1", 1)));
        assertEquals("\"a\"", row("a").get("msg_body_json"));
        assertEquals(false, row("b").get("is_reconsume_success"));
        MessageExt a = msg("a", "e2", 3), c = msg("c", "e1", 1), d = msg("d", "e1", 1);
        // a is already stored, so it is updated to e2 and 3 retries; c is new and gets inserted.
        s.saveOrUpdateExceptionMsg(vo("2", a, c));
        assertEquals("e2", row("a").get("last_content"));
        assertEquals(3, row("a").get("reconsume_times"));
        assertEquals("e1", row("c").get("last_content"));
        // Of a, c and d, only the two that are stored and unresolved are returned.
        assertEquals(List.of("a", "c"), ids(s.filterExceptionMsg(vo("2", a, c, d))));
        s.updateExceptionMsgSuccess(vo("2", a));
        // Marking success sets the flag, a success time and the reconsume type of the vo.
        assertEquals(true, row("a").get("is_reconsume_success"));
        assertNotNull(row("a").get("success_time"));
        assertEquals("2", row("a").get("reconsume_success_type"));
        // After a succeeds, only c remains unresolved.
        assertEquals(List.of("c"), ids(s.filterExceptionMsg(vo("2", a, c, d))));
        MessageExt retried = msg("x", "e1", 1);
        // x has no row, but its ORIGIN_MESSAGE_ID points at b, which is stored and unresolved, so
        // x is kept.
        MessageAccessor.putProperty(retried, "ORIGIN_MESSAGE_ID", p + "b");
        assertEquals(List.of("x"), ids(s.filterExceptionMsg(vo("1", retried, d))));
        // Filtered on its own, the unsaved d is returned, unlike when it came along with stored
        // messages.
        assertEquals(List.of("d"), ids(s.filterExceptionMsg(vo("2", d))));
    }
}
