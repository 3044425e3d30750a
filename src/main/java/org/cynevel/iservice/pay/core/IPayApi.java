/*
 * Channel plugin contract: handle receives the payment VO and its provider record, and returns a
 * VO.
 */
package org.cynevel.iservice.pay.core;

import org.cynevel.model.pay.po.PayApiProvider;
import org.cynevel.model.pay.vo.OnlinePayVo;

/**
 * 支付通道插件（外部jar实现，需无参构造）
 */
public interface IPayApi {

    OnlinePayVo handle(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider);
}
