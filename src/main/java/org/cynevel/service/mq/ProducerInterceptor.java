/*
 * Runs after an intercepted method and turns its first matching argument into a RocketMQ message.
 * The producer and MQItemConf are looked up by the intercepted type name and method name; with no
 * configuration nothing happens. The argument, or a configured property of it, is serialized as
 * the body, bizKeys properties become the message keys, and a tag property can extend superTags.
 * Once intoRedoQueue turns on the shared redo mode in ProducerMQTool, later messages whose
 * configuration has reDo go to the local store queue instead of the broker. Each outcome is
 * reported on a MonitorObject.
 */
package org.cynevel.service.mq;

import com.alibaba.rocketmq.client.producer.MQProducer;
import com.alibaba.rocketmq.client.producer.SendResult;
import com.alibaba.rocketmq.common.message.Message;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.cynevel.commons.bean.BeanTool;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.commons.lang.SerializationTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.monitor.MonitorObject;
import org.cynevel.commons.mq.ProducerMQTool;
import org.cynevel.commons.mq.conf.MQItemConf;
import org.cynevel.commons.mq.conf.MQProductType;
import org.cynevel.iservice.mq.IProducerInterceptor;
import org.cynevel.model.store.vo.BdbMqVo;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.cynevel.model.store.vo.BdbQueueVoType;
import org.cynevel.service.store.ILocalStoreService;

/**
 * 描述：producerInterceptor
 */
public class ProducerInterceptor implements IProducerInterceptor {
    private static final Log LOG = LogFactory.getLog(ProducerInterceptor.class);
    /**
     * Injected through setLocalStoreService; intoRedoQueue needs it set before any message is
     * queued.
     */
    private ILocalStoreService localStoreService;

    @SuppressWarnings("unchecked")
    @Override
    public void after(JoinPoint joinPoint) {

        // Stays null unless an argument matches conf.getArgType; null later means no message is
        // built or sent.
        byte[] data = null;

        String keys = "";

        // Starts blank, so the configured tags are used unless a tag property yields a non-blank
        // value.
        Object tagValue = "";

        String classFullName = joinPoint.getSourceLocation().getWithinType().getName();

        String methodName = joinPoint.getSignature().getName();

        // The key is the MQProducer to send with and the value is the item configuration; a null
        // pair means this method is not configured.
        Pair<Object, MQItemConf> pair = ProducerMQTool.getMQItemConf(classFullName, methodName);

        if (pair == null) {
            return;
        }

        MonitorObject monitorObject =
                new MonitorObject("MQProducer", "MQProducer", "Producer", pair.getValue().getTopic());

        MQItemConf conf = pair.getValue();
        MQProducer mqProducer = (MQProducer) pair.getKey();
        LOG.debug("MQItemConf配置项:{0}", conf);

        //对args进行过滤，然后对数据进行序列化。
        Object[] args = joinPoint.getArgs();

        try {

            for (Object o : args) {

                // The class is looked up again for every argument; if it is not found the loop
                // ends with data still null, so the empty-body branch runs as well.
                Class argClass = Class.forName(conf.getArgType());

                // Null arguments are skipped, and the break below means only the first assignable
                // argument is sent.
                if ((o != null) && argClass.isAssignableFrom(o.getClass())) {

                    Object bodyObj = o;// 消息体的属性

                    //如果配置了要发送的对象的属性。
                    if (StringTool.isNotBlank(conf.getAttributeName())) {

                        //根据属性名获取对象值。
                        bodyObj = BeanTool.getProperty(o, conf.getAttributeName());

                    }

                    //如果配置了topic对应的tag,
                    if (StringTool.isNotBlank(conf.getTagAttributeName())) {

                        //根据属性名获取对象值。
                        tagValue = BeanTool.getProperty(o, conf.getTagAttributeName());

                    }


                    // Keys are read from the body object, which is the configured property when
                    // attributeName is set, not from the whole argument.
                    keys = this.getKeyValueByObj(bodyObj, conf.getBizKeys());

                    data = SerializationTool.serialize((Serializable) bodyObj);

                    break;
                }

            }

        } catch (ClassNotFoundException e) {
            LOG.error("MQItemConf配置项:{0},ArgType配置出错。", conf);
            LOG.error(e);
            monitorObject.error(e);
        }

        if (data != null) {

            Message message = null;

            // A null tag property counts as blank, so the message keeps conf.getTags().
            if (tagValue == null || tagValue.toString().trim().equals("")) {

                message = new Message(conf.getTopic(), conf.getTags(), keys, conf.getFlag(), data, conf.isWaitStoreMsgOK());

            } else {

                // A copy is changed so the shared configuration keeps its tags for later calls;
                // for example superTags "order" and tag value 3 give the tag "order-3".
                MQItemConf itemConf = BeanTool.copyProperties(conf, MQItemConf.class);

                //tag由父tag和tag属性值拼接而成
                itemConf.setTags(conf.getSuperTags() + "-" + tagValue.toString());

                itemConf.setTopic(conf.getTopic());

                //如果配置了topic对应的tag,
                message = new Message(itemConf.getTopic(), itemConf.getTags(), keys, itemConf.getFlag(), data, itemConf.isWaitStoreMsgOK());

            }

            //判断是否处于重做模式
            if (ProducerMQTool.isRedoMode()) {

                // Redo mode is state shared across calls; only items with reDo are queued, the
                // others only log and then go on to the normal send below.
                if (conf.isReDo()) {

                    intoRedoQueue(message, classFullName, methodName);

                    LOG.warn("消息生产者进入重试模式,为了保证消息的顺序性,消息进入本地存储队列!");

                    monitorObject.error("本地队列存储");

                    return;
                } else {

                    LOG.warn("消息生产者进入重试模式，但是生产者配置项配置了不进行消息重发，配置项内容为：{0}", JsonTool.toJson(conf));
                }

            }

            //判断生产者的发送模式
            MQProductType productType = conf.getProductType();
            switch (productType) {

                case SYNC: {//同步发送模式

                    SendResult sendResult = ProducerMQTool.sendMsg(message, mqProducer);

                    //如果需要进行重发送的。
                    if (ProducerMQTool.isNeedRedo(sendResult)) {

                        if (conf.isReDo()) {

                            intoRedoQueue(message, classFullName, methodName);

                            LOG.warn("消息生产者发送消息未成功,消息生产者被设置成重试模式,消息进入本地存储队列!");

                        } else {
                            LOG.warn("消息生产者进入重试模式，但是生产者配置项配置了不进行消息重发，配置项内容为：{0}", JsonTool.toJson(conf));
                        }

                        // When a resend is needed this error is recorded and the method returns
                        // whether or not the message was queued, so success is never recorded for
                        // it.
                        monitorObject.error("本地队列存储");

                        return;
                    }

                    break;
                }
                // This block has no break, so ASYNC falls through and is sent with sendOneway like
                // ONEWAY.
                case ASYNC: {//异步发送模式
                }
                case ONEWAY: {//单向发送模式
                    ProducerMQTool.sendOneway(message, mqProducer);

                    break;
                }

            }

            // This runs after every send attempt that was not queued and not flagged for redo.
            monitorObject.success();

        } else {
            // Also reached when the argument type class could not be loaded or no argument
            // matched.
            LOG.warn("MQItemConf配置项:{0},消息体为空，不进行消息发送。", conf);
            monitorObject.error("空消息体");
        }

    }

    /**
     * 进入重试模式，并将消息存入本地存储队列
     *
     * @param message
     * @param classFullName
     * @param methodName
     */
    private void intoRedoQueue(Message message, String classFullName, String methodName) {

        // Set before storing so that every later call queues its message, keeping messages in
        // order behind this one.
        ProducerMQTool.setIsRedoMode(true);

        BdbQueueVo bdbQueueVo = new BdbQueueVo();

        bdbQueueVo.setType(BdbQueueVoType.MQ);

        //saveMsgVo
        BdbMqVo bdbMqVo = new BdbMqVo();

        bdbMqVo.setMessage(message);

        // The intercepted type and method name are stored beside the message itself.
        bdbMqVo.setClassFullName(classFullName);

        bdbMqVo.setMethodName(methodName);

        bdbQueueVo.setArgument(bdbMqVo);

        localStoreService.store(bdbQueueVo);
    }

    /**
     * 通过biz的key的属性，然后获取到属性对应的属性值。
     *
     * @param o
     * @param keys
     * @return
     */
    private String getKeyValueByObj(Object o, String keys) {

        // For example keys "orderId userId" on an object with orderId 12 and userId null give "12
        // null", because String.valueOf turns null into "null".
        StringBuffer keyValues = new StringBuffer("");

        if (StringTool.isNotBlank(keys)) {

            String[] keysArr = keys.split(" ");

            for (String key : keysArr) {
                keyValues.append(String.valueOf((Object) BeanTool.getProperty(o, key)));

                keyValues.append(" ");
            }

        }

        // Trimming drops the trailing space; blank keys give an empty string.
        return keyValues.toString().trim();

    }

    public void setLocalStoreService(ILocalStoreService localStoreService) {
        this.localStoreService = localStoreService;
    }
}
