package org.cynevel.data.mapper.pay;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.pay.po.PayLog;

/**
 * 支付日志 pay_log
 */
public interface PayLogMapper extends IBaseMapper<PayLog, String> {
}
