// Stand-in for the maker's general library (org.cynevel.commons): RocketMQ producers for the @MqProducer methods
// (declare it as a bean: properties namesrvAddr, config = JSON list of items, sendTimeout; init-method "init", destroy-method "destroy").
package org.cynevel.commons.mq;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.rocketmq.client.producer.DefaultMQProducer;
import com.alibaba.rocketmq.client.producer.MQProducer;
import com.alibaba.rocketmq.client.producer.SendResult;
import com.alibaba.rocketmq.client.producer.SendStatus;
import com.alibaba.rocketmq.common.message.Message;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.mq.conf.MQItemConf;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;

public class ProducerMQTool {

    private static final Logger LOG = LoggerFactory.getLogger(ProducerMQTool.class);

    private static volatile boolean redoMode;
    /** "class.method" -> (producer, item) */
    private static volatile Map<String, Pair<Object, MQItemConf>> items = new HashMap<>();

    private String namesrvAddr;
    private Resource config;
    private int sendTimeout = 3000;
    private final List<DefaultMQProducer> producers = new ArrayList<>();

    public void setNamesrvAddr(String namesrvAddr) {
        this.namesrvAddr = namesrvAddr;
    }

    /** a JSON list; each item holds className, methodName, producerGroup and the MQItemConf properties */
    public void setConfig(Resource config) {
        this.config = config;
    }

    public void setSendTimeout(int sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public void init() throws Exception {
        // the client's logs go through the application's Logback settings
        System.getProperties().putIfAbsent("rocketmq.client.log.loadconfig", "false");
        ObjectMapper mapper = new ObjectMapper();
        List<Map<String, Object>> list;
        try (InputStream in = config.getInputStream()) {
            list = mapper.readValue(in, new TypeReference<List<Map<String, Object>>>() {
            });
        }
        Map<String, DefaultMQProducer> byGroup = new HashMap<>();
        Map<String, Pair<Object, MQItemConf>> loaded = new HashMap<>();
        for (Map<String, Object> item : list) {
            String key = item.remove("className") + "." + item.remove("methodName");
            DefaultMQProducer producer = byGroup.computeIfAbsent((String) item.remove("producerGroup"), group -> {
                DefaultMQProducer p = new DefaultMQProducer(group);
                p.setNamesrvAddr(namesrvAddr);
                p.setSendMsgTimeout(sendTimeout);
                p.setInstanceName("cynevel-" + Integer.toHexString(System.identityHashCode(this)));
                return p;
            });
            loaded.put(key, new Pair<>(producer, mapper.convertValue(item, MQItemConf.class)));
        }
        for (DefaultMQProducer producer : byGroup.values()) {
            producer.start();
            producers.add(producer);
        }
        items = loaded;
        LOG.info("MQ producers {} started for {} against {}", byGroup.keySet(), loaded.keySet(), namesrvAddr);
    }

    public void destroy() {
        producers.forEach(DefaultMQProducer::shutdown);
        producers.clear();
    }

    /** (producer, item) for an @MqProducer method, or null when it has none */
    public static Pair<Object, MQItemConf> getMQItemConf(String classFullName, String methodName) {
        return items.get(classFullName + "." + methodName);
    }

    public static boolean isRedoMode() {
        return redoMode;
    }

    public static void setIsRedoMode(boolean isRedoMode) {
        redoMode = isRedoMode;
    }

    /** the send result, or null when the send failed */
    public static SendResult sendMsg(Message message, MQProducer producer) {
        try {
            return producer.send(message);
        } catch (Exception e) {
            LOG.warn("MQ send to topic {} failed: {}", message.getTopic(), e.toString());
            return null;
        }
    }

    public static boolean isNeedRedo(SendResult sendResult) {
        return sendResult == null || sendResult.getSendStatus() != SendStatus.SEND_OK;
    }

    public static void sendOneway(Message message, MQProducer producer) {
        try {
            producer.sendOneway(message);
        } catch (Exception e) {
            LOG.warn("MQ one-way send to topic {} failed: {}", message.getTopic(), e.toString());
        }
    }
}
