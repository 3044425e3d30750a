// Stand-in for the maker's general library (org.cynevel.commons): consumed messages handed to IMqMsgService.
package org.cynevel.commons.mq.vo;

import java.io.Serializable;
import java.util.List;

import com.alibaba.rocketmq.common.message.MessageExt;

public class MqMsgVo implements Serializable {

    private List<MessageExt> msgExtList;
    /** "1": ids are the ORIGIN_MESSAGE_ID property, "2": the msgId */
    private String reconsumeType;
    private String consumerGroup;
    private String clientId;

    public List<MessageExt> getMsgExtList() {
        return msgExtList;
    }

    public void setMsgExtList(List<MessageExt> msgExtList) {
        this.msgExtList = msgExtList;
    }

    public String getReconsumeType() {
        return reconsumeType;
    }

    public void setReconsumeType(String reconsumeType) {
        this.reconsumeType = reconsumeType;
    }

    public String getConsumerGroup() {
        return consumerGroup;
    }

    public void setConsumerGroup(String consumerGroup) {
        this.consumerGroup = consumerGroup;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
