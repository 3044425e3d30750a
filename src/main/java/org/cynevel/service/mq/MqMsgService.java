/*
 * Records and tracks failed MQ messages in an exception table. Each public method first turns the
 * incoming messages into MqExceptionMsg rows with transFormVo. The row id is the original or the
 * current message id, depending on the reconsume type. The rows are then used to filter messages
 * still unresolved, to insert or update failure rows, or to mark rows as reconsumed.
 */
package org.cynevel.service.mq;

import com.alibaba.rocketmq.common.message.MessageExt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.ListTool;
import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.commons.lang.SerializationTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.mq.iservice.IMqMsgService;
import org.cynevel.commons.mq.vo.MqMsgVo;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.data.mapper.mq.MqExceptionMsgMapper;
import org.cynevel.model.mq.po.MqExceptionMsg;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 传输MQ消息提取实现
 */
public class MqMsgService implements IMqMsgService<MqMsgVo> {
    private static final Log LOG = LogFactory.getLog(MqMsgService.class);
    @Autowired
    private MqExceptionMsgMapper mapper;

    /**
     * Keeps the incoming messages whose id matches a stored row not yet marked as reconsumed. If
     * no such row exists, the whole input list comes back unchanged rather than an empty one.
     */
    @Override
    public List<MessageExt> filterExceptionMsg(MqMsgVo mqMsgVo) {
        List<MqExceptionMsg> mqExceptionMsgList = transFormVo(mqMsgVo);
        List<String> msgIdList = CollectionTool.extractToList(mqExceptionMsgList, "id");
        Criteria criteria = Criteria.add("id", Operator.IN, msgIdList).addAnd("isReconsumeSuccess", Operator.EQ, false);
        List<MqExceptionMsg> unresolvedMsgs = mapper.search(criteria);
        List<MessageExt> filteredMsgExts = ListTool.newArrayList();
        if (CollectionTool.isEmpty(unresolvedMsgs)) {
            return mqMsgVo.getMsgExtList();
        }
        // The result follows the order of the stored rows, not of the input.
        for (MqExceptionMsg mqExceptionMsg : unresolvedMsgs) {
            for (MessageExt messageExt : mqMsgVo.getMsgExtList()) {
                // A reconsume type other than "1" or "2" leaves msgId null, so nothing matches and
                // the result is empty whenever unresolved rows exist.
                String msgId = null;
                //按重消费类型取原始消息ID或当前消息ID
                if ("1".equals(mqMsgVo.getReconsumeType())) {
                    msgId = messageExt.getProperty("ORIGIN_MESSAGE_ID");
                } else if ("2".equals(mqMsgVo.getReconsumeType())) {
                    msgId = messageExt.getMsgId();
                }
                if (mqExceptionMsg.getId().equals(msgId)) {
                    filteredMsgExts.add(messageExt);
                }
            }
        }
        return filteredMsgExts;
    }


    /**
     * Builds one row per message, marked as not reconsumed and stamped with the current time and
     * with the VO's consumer group, client id and reconsume type.
     */
    private List<MqExceptionMsg> transFormVo(MqMsgVo mqMsgVo) {
        List<MqExceptionMsg> list = ListTool.newArrayList();
        for (MessageExt messageExt : mqMsgVo.getMsgExtList()) {
            MqExceptionMsg msg = new MqExceptionMsg();
            msg.setTopic(messageExt.getTopic());
            // Type "1" takes the ORIGIN_MESSAGE_ID property; any other value, null included, takes
            // the message's own id.
            if ("1".equals(mqMsgVo.getReconsumeType())) {
                msg.setId(messageExt.getProperty("ORIGIN_MESSAGE_ID"));
            } else {
                msg.setId(messageExt.getMsgId());
            }
            Object msgBodyJson;
            try {
                // The body is deserialized and then turned into JSON. On failure a fixed
                // placeholder text is stored instead, so the row is still built.
                msgBodyJson = SerializationTool.deserialize(messageExt.getBody());
                msgBodyJson = JsonTool.toJson(msgBodyJson);
            } catch (Exception e) {
                LOG.error(e);
                LOG.debug("记录MQ异常日志时，消息体反序列化异常。。。");
                msgBodyJson = "消息体反序列化失败，无法获取消息体JSON串";
            }
            msg.setMsgBodyJson(String.valueOf(msgBodyJson));
            msg.setReconsumeTimes(messageExt.getReconsumeTimes());
            msg.setLastTime(new Date());
            msg.setLastContent(messageExt.getUserProperty("errorMessage"));
            msg.setIsReconsumeSuccess(false);
            msg.setLastConsumerGroup(mqMsgVo.getConsumerGroup());
            msg.setLastConsumerClientid(mqMsgVo.getClientId());
            msg.setReconsumeSuccessType(mqMsgVo.getReconsumeType());
            list.add(msg);
        }
        return list;
    }

    /**
     * A non-blank reconsume type updates only the last-attempt fields of existing rows. If fewer
     * rows changed than messages were given, the missing ids are inserted. For example, with 3
     * messages and 2 rows updated, the one id without a row is inserted. A blank type inserts
     * every row directly.
     */
    @Override
    public void saveOrUpdateExceptionMsg(MqMsgVo mqMsgVo) {
        List<MqExceptionMsg> mqExceptionMsgList = transFormVo(mqMsgVo);
        if (StringTool.isNotBlank(mqMsgVo.getReconsumeType())) {
            int i = mapper.batchUpdateOnly(mqExceptionMsgList, "lastContent", "lastConsumerClientid", "lastTime", "reconsumeTimes", "lastConsumerGroup");
            if (i != mqExceptionMsgList.size()) {
                //未更新到的记录插入
                List<String> allMsgIdList = CollectionTool.extractToList(mqExceptionMsgList, "id");
                // Reads back which of the ids already have rows; the subtraction then leaves the
                // ids with none.
                List<String> existMsgIdList = mapper.inSearchPropertyById(allMsgIdList, "id");
                Collection<String> noExistMsgId = CollectionTool.subtract(allMsgIdList, existMsgIdList);
                List<MqExceptionMsg> insertList = new ArrayList<MqExceptionMsg>();
                // Keeps the converted rows whose id is missing, in input order.
                for (MqExceptionMsg mqExceptionMsg : mqExceptionMsgList) {
                    for (String msgId : noExistMsgId) {
                        if (msgId.equals(mqExceptionMsg.getId())) {
                            insertList.add(mqExceptionMsg);
                            break;
                        }
                    }
                }
                mapper.batchInsert(insertList);
            }
        } else {
            mapper.batchInsert(mqExceptionMsgList);
        }

    }

    /**
     * Marks every stored row whose id is among the messages as reconsumed, with the current time
     * and the VO's reconsume type; ids without a row simply match nothing.
     */
    @Override
    public void updateExceptionMsgSuccess(MqMsgVo mqMsgVo) {
        List<MqExceptionMsg> mqExceptionMsgList = transFormVo(mqMsgVo);
        String reconsumeType = mqMsgVo.getReconsumeType();
        List<String> msgIdList = CollectionTool.extractToList(mqExceptionMsgList, "id");
        Criteria criteria = Criteria.add("id", Operator.IN, msgIdList);
        // Capacity 3 with load factor 1 holds the three entries below without resizing.
        Map<String, Object> map = new HashMap<String, Object>(3, 1);
        map.put("isReconsumeSuccess", true);
        map.put("successTime", new Date());
        map.put("reconsumeSuccessType", reconsumeType);
        int i = mapper.batchUpdateProperties(criteria, map);
        LOG.debug("updateExceptionMsg success,size:{0}", i);
    }
}
