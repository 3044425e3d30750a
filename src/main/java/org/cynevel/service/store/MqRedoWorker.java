/*
 * Retry worker for MQ messages that could not be sent. Each queued BdbMqVo carries the message and
 * the class and method names used to find its producer in ProducerMQTool. If messages remain
 * stored from an earlier run, onInit puts ProducerMQTool into redo mode, and onFinish turns redo
 * mode off whenever the worker finds the queue empty. When execute returns false, the message
 * stays in the queue for another attempt after a backoff.
 */
package org.cynevel.service.store;

import com.alibaba.rocketmq.client.producer.MQProducer;
import com.alibaba.rocketmq.client.producer.SendResult;
import com.alibaba.rocketmq.common.message.Message;

import java.util.Base64;

import org.apache.commons.lang3.SerializationUtils;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.mq.ProducerMQTool;
import org.cynevel.commons.mq.conf.MQItemConf;
import org.cynevel.model.store.vo.BdbMqVo;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.cynevel.model.store.vo.BdbQueueVoType;

/**
 * MQ补重组件
 */
public class MqRedoWorker extends RedoWorker {

	private final static Log LOG = LogFactory.getLog(MqRedoWorker.class);

	public MqRedoWorker(String dbHome, String dbName) {
		super(dbHome, dbName);
		workerType = BdbQueueVoType.MQ.getCode();
	}

	@Override
	protected void onInit(long persistentSize) {
		// persistentSize is the stored queue size, read in the RedoWorker constructor before the
		// thread starts.
		if (persistentSize > 0) {
			LOG.warn("MQ重试组件加载时发现持久化消息,消息进入重试模式!");
			ProducerMQTool.setIsRedoMode(true);
		}
	}

	@Override
	public boolean execute(BdbQueueVo bdbQueueVo) {
		BdbMqVo bdbMqVo = (BdbMqVo)bdbQueueVo.getArgument();
		Message message = bdbMqVo.getMessage();
		String classFullName = bdbMqVo.getClassFullName();
		String methodName = bdbMqVo.getMethodName();
		// The pair's key holds the producer. Its configuration value is not used here.
		Pair<Object, MQItemConf> pair = ProducerMQTool.getMQItemConf(classFullName, methodName);
		// With no producer configuration the message is dropped, not retried: its serialized bytes
		// are logged in Base64 and true removes it from the queue.
		if (pair == null) {
			LOG.error("MQ重试组件,未找到类-方法:[{0}-{1}]对应的生产者配置信息,记录下消息体,重试组件跳过此消息!", classFullName, methodName);
			LOG.error("MQ重试组件,被路过的消息体:{0}",Base64.getEncoder().encodeToString(SerializationUtils.serialize(message)));
			return true;
		}
		MQProducer mqProducer = (MQProducer)pair.getKey();
		SendResult sendResult = ProducerMQTool.sendMsg(message, mqProducer);
		// On false the message stays at the head of the queue, and since the worker only peeks the
		// head, every later message waits behind it.
		if (ProducerMQTool.isNeedRedo(sendResult)) {
			LOG.warn("消息生产者重试失败,将继续重试!主题为:[{0}]", message.getTopic());
			return false;
		} else {
			LOG.warn("消息生产者重发成功,主题为:[{0}]", message.getTopic());
			return true;
		}
	}

	@Override
	protected void onFinish() {
		// RedoWorker calls this each time it finds the queue empty, so redo mode is cleared
		// repeatedly, not just once.
		ProducerMQTool.setIsRedoMode(false);
		LOG.warn("MQ重试组件处理完持久化消息,MQ退出重试模式!");
	}

}
