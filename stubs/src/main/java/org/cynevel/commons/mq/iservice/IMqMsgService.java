// Stand-in for the maker's general library (org.cynevel.commons): the store of messages whose consumption failed.
package org.cynevel.commons.mq.iservice;

import java.util.List;

import com.alibaba.rocketmq.common.message.MessageExt;

public interface IMqMsgService<T> {

    List<MessageExt> filterExceptionMsg(T vo);

    void saveOrUpdateExceptionMsg(T vo);

    void updateExceptionMsgSuccess(T vo);
}
