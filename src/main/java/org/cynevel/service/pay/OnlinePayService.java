/*
 * Dispatches online payment requests to a per-channel payment API implementation. Most public
 * methods set an apiType on the request and pass it to callPay, which looks up the channel's
 * provider in the PAY_PROVIDER cache, gets an IPayApi from PayApiFactory and returns whatever the
 * handler returns. For four apiTypes, callPay writes a PayLog row before and after the call. The
 * getSupportDirectBank, getSupportCurrency and getSupportTerminal methods skip callPay and ask
 * every cached channel directly. Each of them turns the answers into a map from each supported
 * value to the set of channels that support it.
 */
package org.cynevel.service.pay;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.cache.CacheTool;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.MapTool;
import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.commons.lang.string.RandomStringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.net.http.HttpClientParam;
import org.cynevel.commons.net.http.HttpClientTool;
import org.cynevel.commons.net.http.HttpContentType;
import org.cynevel.commons.security.DigestTool;
import org.cynevel.data.mapper.pay.PayApiProviderMapper;
import org.cynevel.data.mapper.pay.PayLogMapper;
import org.cynevel.iservice.pay.IOnlinePayService;
import org.cynevel.iservice.pay.core.IPayApi;
import org.cynevel.model.pay.po.PayApiProvider;
import org.cynevel.model.pay.po.PayLog;
import org.cynevel.model.pay.vo.OnlinePayVo;
import org.cynevel.service.pay.core.PayApiFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 在线支付模块的接口实现
 * <p/>
 * 获取在线支付参数.
 */
public class OnlinePayService implements IOnlinePayService {

    private static final Log         LOG                        = LogFactory.getLog(OnlinePayService.class);

    /**
     * Spring injects both mappers; payLogMapper is used only by callPay, payApiProviderMapper only
     * by loadPayApiProvider.
     */
    @Autowired
    private PayLogMapper             payLogMapper;
    @Autowired
    private PayApiProviderMapper     payApiProviderMapper;

    /**
     * Returns the handler's result when the channel has a provider and an implementation;
     * otherwise it returns the input unchanged.
     */
    public OnlinePayVo callPay(OnlinePayVo onlinePayVo) {
        boolean saveLog = false;
        // Only these four apiTypes are logged, so support queries, account parameters and
        // sslEnable run without PayLog rows; a null apiType throws NullPointerException.
        if (onlinePayVo.getApiType().equals("pay") || onlinePayVo.getApiType().equals("payPageCallBack")
                || onlinePayVo.getApiType().equals("payQueryOrder") || onlinePayVo.getApiType().equals("payServerCallBack")) {
            saveLog = true;
        }
        if (saveLog) {
            // The description is apiType plus the suffix, e.g. "pay" gives "pay被调用".
            payLogMapper.insert(getPayLog("被调用", onlinePayVo));
        }
        // The cached map is keyed by channelCode, and its values must be PayApiProvider, the same
        // shape loadPayApiProvider builds.
        Map<String, ? extends Serializable> paramsMap = CacheTool.get("PAY_PROVIDER");
        // An empty cache or an unknown channelCode skips dispatch but still writes the completion
        // log below.
        if (MapTool.isNotEmpty(paramsMap) && paramsMap.get(onlinePayVo.getChannelCode()) != null) {
            PayApiProvider payApiProvider = (PayApiProvider) paramsMap.get(onlinePayVo.getChannelCode());
            //获取对应的支付接口
            IPayApi instance = PayApiFactory.getInstance(payApiProvider);
            if (instance != null) {
                // The handler's returned object replaces the local reference, so the completion
                // log and the caller both see the handler's result.
                onlinePayVo = instance.handle(onlinePayVo, payApiProvider);
            } else {
                LOG.error("获取支付API实现类实例为空,可能是对应的jar包没有找到,channelCode：{0}", onlinePayVo.getChannelCode());
            }
        }
        if (saveLog) {
            payLogMapper.insert(getPayLog("调用完成", onlinePayVo));
        }
        return onlinePayVo;
    }

    /**
     * 封装支付日志
     */
    private PayLog getPayLog(String log, OnlinePayVo vo) {
        Map<String, String> commonFieldMap = vo.getCommonFieldMap();
        // The order id is read from the "_orderId" entry and is null when the map is null or
        // empty.
        String orderId = MapTool.isEmpty(commonFieldMap) ? null : commonFieldMap.get("_orderId");
        PayLog payLog = new PayLog();
        payLog.setId(RandomStringTool.uuid());
        payLog.setCenterId(vo._getSiteParentId());
        payLog.setSiteId(vo._getSiteId());
        payLog.setMasterId(vo._getSiteUserId());
        payLog.setUserId(vo._getUserId());
        payLog.setUserName(vo.getOperatorName());
        payLog.setOperateIp(vo.getOperatorIp());
        payLog.setOperateTime(new Date());
        payLog.setOrderId(orderId);
        payLog.setDescription(vo.getApiType() + log);
        // The whole request object is stored as JSON, so the log keeps every parameter sent to the
        // handler.
        payLog.setObjectParams(JsonTool.toJson(vo));
        return payLog;
    }

    public OnlinePayVo getAccountList(OnlinePayVo onlinePayVo) {
        // "payAccountParams" is not one of the logged apiTypes, so no PayLog rows are written.
        onlinePayVo.setApiType("payAccountParams");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo;
    }

    /**
     * Returns null, not an empty map, when there are no providers. A duplicate channelCode keeps
     * the last provider seen.
     */
    public Map<String, PayApiProvider> loadPayApiProvider() {
        List<PayApiProvider> payApiProviders = payApiProviderMapper.allSearch();
        Map<String, PayApiProvider> map = null;
        if (CollectionTool.isNotEmpty(payApiProviders)) {
            // Capacity equals the provider count with load factor 1, so e.g. 3 providers give a
            // 4-slot table with threshold 4 and no resize.
            map = new HashMap<String, PayApiProvider>(payApiProviders.size(), 1f);
            for (PayApiProvider payApiProvider : payApiProviders) {
                map.put(payApiProvider.getChannelCode(), payApiProvider);
            }
        }
        return map;
    }

    public OnlinePayVo getPayParams(OnlinePayVo onlinePayVo) {
        onlinePayVo.setApiType("pay");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo;
    }

    /**
     * Asks every cached channel's handler directly, with no PayLog rows. The caller's object gets
     * apiType "supportDirectBank" and is passed to each handler in turn. The result maps each bank
     * to its channels, or is null when the cache is empty.
     */
    public Map<String, Set<String>> getSupportDirectBank(OnlinePayVo onlinePayVo) {
        Map<String, ? extends Serializable> providerMap = CacheTool.get("PAY_PROVIDER");
        Map<String, Set<String>> bankChannelMap = null;
        if (MapTool.isNotEmpty(providerMap)) {
            bankChannelMap = new HashMap<String, Set<String>>();
            for (Map.Entry<String, ? extends Serializable> entry : providerMap.entrySet()) {
                String channelCode = entry.getKey();
                PayApiProvider payApiProvider = (PayApiProvider) providerMap.get(channelCode);
                IPayApi instance = PayApiFactory.getInstance(payApiProvider);
                if (instance != null) {
                    onlinePayVo.setApiType("supportDirectBank");
                    OnlinePayVo payVo = instance.handle(onlinePayVo, payApiProvider);
                    // Channels whose handler returns an empty bank set add nothing to the result.
                    getSupportMap(payVo.getSupportDirectBankSet(), bankChannelMap, channelCode);
                } else {
                    LOG.error("获取支付API实现类实例为空,可能是对应的jar包没有找到,channelCode：{0}", channelCode);
                }
            }
        }
        return bankChannelMap;
    }

    /**
     * Works like getSupportDirectBank, but with apiType "supportCurrency", and inverts each
     * channel's currency set.
     */
    public Map<String, Set<String>> getSupportCurrency(OnlinePayVo onlinePayVo) {
        Map<String, ? extends Serializable> providerMap = CacheTool.get("PAY_PROVIDER");
        Map<String, Set<String>> currencyChannelMap = null;
        if (MapTool.isNotEmpty(providerMap)) {
            currencyChannelMap = new HashMap<String, Set<String>>();
            for (Map.Entry<String, ? extends Serializable> entry : providerMap.entrySet()) {
                String channelCode = entry.getKey();
                PayApiProvider payApiProvider = (PayApiProvider) providerMap.get(channelCode);
                IPayApi instance = PayApiFactory.getInstance(payApiProvider);
                if (instance != null) {
                    onlinePayVo.setApiType("supportCurrency");
                    OnlinePayVo payVo = instance.handle(onlinePayVo, payApiProvider);
                    getSupportMap(payVo.getSupportCurrencySet(), currencyChannelMap, channelCode);
                } else {
                    LOG.error("获取支付API实现类实例为空,可能是对应的jar包没有找到,channelCode：{0}", channelCode);
                }
            }
        }
        return currencyChannelMap;
    }

    /**
     * Single-channel version of the support query, routed through callPay by channelCode and not
     * logged.
     */
    public OnlinePayVo getSupportDirectBankByChannel(OnlinePayVo onlinePayVo) {
        onlinePayVo.setApiType("supportDirectBank");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo;
    }

    public OnlinePayVo getSupportCurrencyByChannel(OnlinePayVo onlinePayVo) {
        onlinePayVo.setApiType("supportCurrency");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo;
    }

    public OnlinePayVo doPayFrontCallBack(OnlinePayVo onlinePayVo) {
        // "payPageCallBack" is logged, so a PayLog row is written before and after the handler
        // runs.
        onlinePayVo.setApiType("payPageCallBack");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo;
    }

    public OnlinePayVo doPayBackCallBack(OnlinePayVo onlinePayVo) {
        // "payServerCallBack" is logged by callPay like the page callback.
        onlinePayVo.setApiType("payServerCallBack");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo;
    }

    public OnlinePayVo queryOrder(OnlinePayVo onlinePayVo) {
        // Order queries are logged before and after the handler runs.
        onlinePayVo.setApiType("payQueryOrder");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo;
    }

    /**
     * Same per-channel scan as the other support methods, but apiType is set once before the loop,
     * since the same object is reused for each channel.
     */
    public Map<String, Set<String>> getSupportTerminal(OnlinePayVo onlinePayVo) {
        Map<String, ? extends Serializable> providerMap = CacheTool.get("PAY_PROVIDER");
        Map<String, Set<String>> terminalChannelMap = null;
        if (MapTool.isNotEmpty(providerMap)) {
            terminalChannelMap = new HashMap<String, Set<String>>();
            onlinePayVo.setApiType("supportTerminal");
            for (String channelCode : providerMap.keySet()) {
                PayApiProvider payApiProvider = (PayApiProvider) providerMap.get(channelCode);
                IPayApi instance = PayApiFactory.getInstance(payApiProvider);
                if (instance != null) {
                    OnlinePayVo payVo = instance.handle(onlinePayVo, payApiProvider);
                    Set<String> terminalSet = payVo.getSupportTerminalSet();
                    getSupportMap(terminalSet, terminalChannelMap, channelCode);
                } else {
                    LOG.error("获取支付API实现类实例为空,可能是对应的jar包没有找到,channelCode：{0}", channelCode);
                }
            }
        }
        return terminalChannelMap;
    }

    /**
     * 获得对应的控件支持值
     *
     * @param supportSet       对应属性支持值的集合
     * @param supportChannelMap 对应属性支持渠道的映射集合
     * @param channelCode      渠道编码
     */
    private void getSupportMap(Set<String> supportSet, Map<String, Set<String>> supportChannelMap, String channelCode) {
        // Inverts channel to values into value to channels: channel A with {X, Y}, then B with
        // {Y}, gives {X:[A], Y:[A, B]}.
        if (CollectionTool.isNotEmpty(supportSet)) {
            for (String support : supportSet) {
                if (supportChannelMap.containsKey(support)) {
                    supportChannelMap.get(support).add(channelCode);
                } else {
                    // The first channel for a value creates its set, and a channel repeated for
                    // one value is stored once.
                    Set<String> channelSet = new HashSet<String>();
                    channelSet.add(channelCode);
                    supportChannelMap.put(support, channelSet);
                }
            }
        }
    }


    /**
     * Terminal support for one channel via callPay; this apiType is not logged.
     */
    public OnlinePayVo getSupportTerminalByChannel(OnlinePayVo onlinePayVo) {
        onlinePayVo.setApiType("supportTerminal");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo;
    }

    public boolean getSslEnabled(OnlinePayVo onlinePayVo) {
        // Not logged by callPay; the flag is read from the object callPay returns.
        onlinePayVo.setApiType("sslEnable");
        onlinePayVo = this.callPay(onlinePayVo);
        return onlinePayVo.getSslEnable();
    }

    /**
     * Standalone request that asks a SOAP service for a bank list and prints the URL-decoded
     * reply.
     */
    public static void main(String[] args) throws UnsupportedEncodingException {
        String getBankListUrl = "http://webservice.ips.com.cn/web/Service.asmx";
        String merCode = "YOUR_MERCHANT_CODE";
        String key = "YOUR_MERCHANT_KEY";
        // The signature is the MD5 of the merchant code followed directly by the key.
        String signMD5 = DigestTool.getMD5(merCode + key, null);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                "  <soap:Body>" +
                "    <GetBankList xmlns=\"http://IpsBankList\">" +
                "      <MerCode>" + merCode + "</MerCode>" +
                "      <SignMD5>" + signMD5 + "</SignMD5>" +
                "    </GetBankList>" +
                "  </soap:Body>" +
                "</soap:Envelope>";
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // The whole SOAP envelope is sent as the value of a single "XML" parameter.
        map.put("XML", xml);
        HttpClientParam param = new HttpClientParam(getBankListUrl, map);
        param.setReqContentType(HttpContentType.XML);
        String sync = HttpClientTool.sync(param);
        // The reply is URL-decoded as UTF-8 before printing, and that charset name is why
        // UnsupportedEncodingException is declared.
        String decode = URLDecoder.decode(sync, "utf-8");
        System.out.println(decode);
    }
}
