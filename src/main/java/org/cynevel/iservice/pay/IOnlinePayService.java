/*
 * Online payment entry points. Nearly every call takes and returns an OnlinePayVo. Provider
 * configuration comes back from loadPayApiProvider as a map keyed by string.
 */
package org.cynevel.iservice.pay;

import java.util.Map;
import java.util.Set;

import org.cynevel.model.pay.po.PayApiProvider;
import org.cynevel.model.pay.vo.OnlinePayVo;

/**
 * 在线支付
 */
public interface IOnlinePayService {

    OnlinePayVo callPay(OnlinePayVo onlinePayVo);

    OnlinePayVo getAccountList(OnlinePayVo onlinePayVo);

    Map<String, PayApiProvider> loadPayApiProvider();

    OnlinePayVo getPayParams(OnlinePayVo onlinePayVo);

    /**
     * Support lookups come in two forms. The map forms return string sets per string key. The
     * ByChannel forms return their result inside an OnlinePayVo.
     */
    Map<String, Set<String>> getSupportDirectBank(OnlinePayVo onlinePayVo);

    Map<String, Set<String>> getSupportCurrency(OnlinePayVo onlinePayVo);

    OnlinePayVo getSupportDirectBankByChannel(OnlinePayVo onlinePayVo);

    OnlinePayVo getSupportCurrencyByChannel(OnlinePayVo onlinePayVo);

    /**
     * Front and back callbacks are separate entry points with the same VO in and out.
     */
    OnlinePayVo doPayFrontCallBack(OnlinePayVo onlinePayVo);

    OnlinePayVo doPayBackCallBack(OnlinePayVo onlinePayVo);

    OnlinePayVo queryOrder(OnlinePayVo onlinePayVo);

    Map<String, Set<String>> getSupportTerminal(OnlinePayVo onlinePayVo);

    OnlinePayVo getSupportTerminalByChannel(OnlinePayVo onlinePayVo);

    boolean getSslEnabled(OnlinePayVo onlinePayVo);
}
