package org.cynevel.data.mapper.pay;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.pay.po.PayApiProvider;

/**
 * 支付通道 pay_api_provider
 */
public interface PayApiProviderMapper extends IBaseMapper<PayApiProvider, Integer> {
}
