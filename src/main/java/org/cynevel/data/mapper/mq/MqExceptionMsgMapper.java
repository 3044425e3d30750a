package org.cynevel.data.mapper.mq;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.mq.po.MqExceptionMsg;

/**
 * MQ异常消息 mq_exception_msg
 */
public interface MqExceptionMsgMapper extends IBaseMapper<MqExceptionMsg, String> {
}
