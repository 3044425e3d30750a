/*
 * Provides the shared base for online payment channel implementations: handle routes a request by
 * its apiType string either to one of five abstract operations that each subclass supplies, or to
 * built-in lookups that read this instance's currency, bank, terminal and SSL settings. Static
 * helpers turn request parameters into sorted key=value strings and compute MD5 or HMAC signatures
 * over such strings. Two date helpers shift times into a fixed GMT+8 zone. The URL templates are
 * kept as strings with ${...} placeholders, and nothing here substitutes them.
 */
package org.cynevel.service.pay.core;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.cynevel.commons.collections.MapTool;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.lang.DateTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.security.DigestTool;
import org.cynevel.iservice.pay.core.IPayApi;
import org.cynevel.model.pay.po.PayApiProvider;
import org.cynevel.model.pay.vo.OnlinePayVo;
import org.cynevel.service.pay.support.DigestUtil;

public abstract class AbstractPayApi implements IPayApi {
    private static final Log LOG = LogFactory.getLog(AbstractPayApi.class);


    /**
     * The URL templates differ in where channel, merchant and order id go: either joined by
     * hyphens into a c query parameter, or as path segments. cmServerUrl leaves the order id out
     * entirely.
     */
    protected String frontCloseUrl = "${payDomain}/fcbc.html";

    protected String frontUrl = "${payDomain}/fcb.html?c=${channelCode}-${merchantCode}-${_orderId}";

    protected String cmoFrontUrl = "${payDomain}/${channelCode}/${merchantCode}/${_orderId}/fcb.html";

    protected String serverUrl = "${payDomain}/bcb.html?c=${channelCode}-${merchantCode}-${_orderId}";

    protected String cmServerUrl = "${payDomain}/${channelCode}/${merchantCode}/bcb.html";

    protected String cmoServerUrl = "${payDomain}/${channelCode}/${merchantCode}/${_orderId}/bcb.html";

    /**
     * A fixed-offset zone, so no daylight-saving shift ever applies when getOrderDate or
     * getCurrDate convert into it.
     */
    protected static final TimeZone TIMEZONE_8 = TimeZone.getTimeZone("GMT+8");

    protected static final String EXT_TEST = "test";

    protected static final String EXT_PRO = "pro";

    protected static final String PAY_PAYURL = "payUrl";

    protected static final String PAY_QUERYORDERURL = "queryOrderUrl";

    protected static final String PAY_MER_ORDERID_ERR = "返回的结果中商户号与订单号与入参时传递的不一致";

    protected static final String PAY_QUERY_ERR = "查询订单时,返回null";

    protected static final String PAY_SIGN_ERR = "验签失败";

    /**
     * bankCodeMap and currencyMap have no initializer, so a subclass must assign them before
     * getSupportDirectBank or getSupportCurrency runs, since both call keySet() on them directly.
     */
    protected Map<String, String> bankCodeMap;

    protected Map<String, String> currencyMap;

    /**
     * Empty by default, so a subclass that never fills it reports no supported terminals.
     */
    protected Map<String, String> terminalMap = new HashMap<>();
    /**
     * Reported unchanged by getSslEnabled; it stays true unless a subclass sets it otherwise.
     */
    protected Boolean sslEnabled = true;

    @Override
    public OnlinePayVo handle(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider) {
        // A String switch matches with equals, so apiType is case-sensitive and a null apiType
        // throws NullPointerException. Any unknown value ends in SystemException.
        switch (onlinePayVo.getApiType()) {

            case "pay":
                // Each branch replaces onlinePayVo with whatever the operation returns, so an
                // implementation may hand back a different object than the one passed in.
                onlinePayVo = getPayParams(onlinePayVo, payApiProvider);
                break;
            case "payPageCallBack": // 页面回跳
                onlinePayVo = doPayPageCallBack(onlinePayVo, payApiProvider);
                break;
            case "payServerCallBack":  // 服务器回调
                onlinePayVo = doPayServerCallBack(onlinePayVo, payApiProvider);
                break;
            case "payQueryOrder":  // 查询订单
                onlinePayVo = queryOrder(onlinePayVo, payApiProvider);
                break;
            case "supportCurrency":  // 支持的币种
                onlinePayVo = getSupportCurrency(onlinePayVo, payApiProvider);
                break;
            case "supportDirectBank":  // 支持的银行列表
                onlinePayVo = getSupportDirectBank(onlinePayVo, payApiProvider);
                break;
            case "payAccountParams":  // 查询账户信息封装的信息
                onlinePayVo = getAccountParams(onlinePayVo, payApiProvider);
                break;
            case "supportTerminal":  // 支持的终端类型码
                onlinePayVo = getSupportTerminal(onlinePayVo, payApiProvider);
                break;
            case "sslEnable":
                onlinePayVo = getSslEnabled(onlinePayVo, payApiProvider);
                break;

            default:
                throw new SystemException("不支持的支付接口");
        }
        return onlinePayVo;
    }

    /**
     * These five abstract methods are the per-channel work, and handle reaches each one only
     * through its apiType value.
     */
    public abstract OnlinePayVo getPayParams(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider);

    public abstract OnlinePayVo getAccountParams(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider);


    public abstract OnlinePayVo queryOrder(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider);

    public abstract OnlinePayVo doPayPageCallBack(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider);

    public abstract OnlinePayVo doPayServerCallBack(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider);

    /**
     * 返回MD5签名或者hmac签名
     */
    protected static String getSignValue(String signType, String signStr, String key) {
        // Unless signType is exactly "md5" or "hmac", neither branch runs and null is returned. A
        // null signType throws NullPointerException.
        String signValue = null;

        LOG.debug("待签名的数据：{0}", signStr);
        if (signType.equals("md5")) {
            // The key is not passed to the MD5 digest, so for md5 any secret must already be part
            // of signStr.
            signValue = DigestTool.getMD5(signStr, null);
        }
        if (signType.equals("hmac")) {
            signValue = DigestUtil.hmacSign(signStr, key);
        }
        LOG.debug("按照signType={0}的方式，签名后的数据：{1}", signType, signValue);
        return signValue;
    }

    protected static String getMd5SignValue(byte[] signByte) {

        // The bytes are decoded with the platform default charset only for the log message; the
        // digest is taken over the raw bytes.
        String s = new String(signByte);
        LOG.debug("待签名的数据：{0}", s);

        String signValue = DigestTool.getMD5(signByte, null);


        LOG.debug("签名后的数据：{0}", signValue);
        return signValue;
    }

    /**
     * Flattens a map whose values are String arrays into one string per name, joining multiple
     * values with commas, so a=["1","2"] becomes a="1,2". Null or empty input returns null rather
     * than an empty map, and a key or value of another type fails with ClassCastException.
     */
    protected Map<String, String> transformRequestMap(Map requestParams) {
        Map<String, String> params = null;
        if (null != requestParams && requestParams.size() > 0) {
            params = new HashMap<String, String>();
            Iterator iter = requestParams.keySet().iterator();
            while (iter.hasNext()) {
                String name = (String) iter.next();
                String[] values = (String[]) requestParams.get(name);
                String valueStr = "";
                for (int i = 0; i < values.length; i++) {
                    // The comma is appended after every element except the last: for ["x"] the
                    // result is "x", for ["x","y","z"] it is "x,y,z", and an empty array gives "".
                    valueStr = (i == values.length - 1) ? valueStr + values[i]
                            : valueStr + values[i] + ",";
                }
                params.put(name, valueStr);
            }
        }
        return params;
    }

    /**
     * 除去数组中的空值
     *
     * @param sArray 签名参数组
     * @return 去掉空值后的新签名参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {

        // A new map is returned even for null or empty input, and the input map itself is left
        // unchanged.
        Map<String, String> result = new HashMap<String, String>();

        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            // Only entries whose value StringTool.isEmpty reports as empty are dropped; keys are
            // copied as they are.
            if (StringTool.isEmpty(value)) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }



    /**
     * Sorts keys in natural String order and joins them as key=value, with & between pairs and
     * none at the end. Values are not URL-encoded, so {b=2, a=1} gives a=1&b=2. A null value
     * appears as the text null, and an empty map gives "".
     */
    public static String createLinkString(Map<String, String> params) {

        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);

            if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }

        return prestr;
    }

    /**
     * Works like createLinkString but takes a caller-chosen separator and skips pairs whose key or
     * value is blank. For {b=2, a=1, c=""} with "&", the buffer becomes a=1&b=2& and the final
     * character is then cut off, giving a=1&b=2. Any exception, including one from a null map,
     * returns null.
     */
    public static String formatUrlMap(Map<String, String> paraMap, String spilt) {
        String buff = "";
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
                    paraMap.entrySet());
            // 对所有传入的参数按照字段名的ascii码从小到大排序（字典序）
            Collections.sort(infoIds,
                    new Comparator<Map.Entry<String, String>>() {
                        public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                            return o1.getKey().compareTo(o2.getKey());
                        }
                    });
            // 构造URL 键值对的格式
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> item : infoIds) {
                String key = item.getKey();
                String val = item.getValue();
                if (StringTool.isNotBlank(key) && StringTool.isNotBlank(val)) {
                    buf.append(key).append("=").append(val);
                    buf.append(spilt);
                }
            }
            buff = buf.toString();
            if (StringTool.isNotBlank(buf)) {
                buff = buff.substring(0, buff.length() - 1);
            }
        } catch (Exception e) {
            return null;
        }
        return buff;
    }


    /**
     * The same as formatUrlMap but for Object values: each value is read through MapTool.getString
     * before the blank check, and any exception likewise yields null.
     */
    public static String formatUrlByMap(Map<String, Object> paraMap, String spilt) {
        String buff = "";
        try {
            List<String> infoIds = new ArrayList<String>(
                    paraMap.keySet()
            );
            // 对所有传入的参数按照字段名的ascii码从小到大排序（字典序）
            Collections.sort(infoIds,
                    new Comparator<String>() {
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });
            // 构造URL 键值对的格式
            StringBuilder buf = new StringBuilder();
            for (String key : infoIds) {
                String val = MapTool.getString(paraMap, key);
                if (StringTool.isNotBlank(key) && StringTool.isNotBlank(val)) {
                    buf.append(key).append("=").append(val);
                    buf.append(spilt);
                }
            }
            buff = buf.toString();
            if (StringTool.isNotBlank(buf)) {
                buff = buff.substring(0, buff.length() - 1);
            }
        } catch (Exception e) {
            return null;
        }

        return buff;
    }

    /**
     * Filtering first means empty-valued parameters never reach the sorted, &-joined output.
     */
    protected String buildRequestParams(Map<String, String> requestMap) {
        Map<String, String> params = paraFilter(requestMap);

        String prestr = createLinkString(params); // 把数组所有元素，按照“参数=参数值”的模式用“&”字符拼接成字符串

        return prestr;
    }

    /**
     * A script to send back to a browser that closes the current window. For Firefox and Chrome it
     * reopens about:blank in _self and closes that handle; for other browsers it clears
     * window.opener first and then closes.
     */
    protected static final String responseText = "<script type=\"\">\n" +
            "\tvar userAgent = navigator.userAgent;\n" +
            "\tif (userAgent.indexOf(\"Firefox\") != -1 || userAgent.indexOf(\"Chrome\") !=-1) {\n" +
            "\t\tvar win = window.open(\"about:blank\", \"_self\");\n" +
            "\t\twin.close();\n" +
            "\t} else {\n" +
            "\t\twindow.opener = null;\n" +
            "\t\twindow.open(\"\", \"_self\");\n" +
            "\t\twindow.close();\n" +
            "\t}\n" +
            "</script>";

    public OnlinePayVo getSupportCurrency(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider) {
        // Only the currency codes (the map's keys) are reported; the mapped values are not used
        // here.
        onlinePayVo.setSupportCurrencySet(currencyMap.keySet());
        return onlinePayVo;
    }

    public OnlinePayVo getSupportDirectBank(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider) {
        onlinePayVo.setSupportDirectBankSet(bankCodeMap.keySet());
        return onlinePayVo;
    }

    public OnlinePayVo getSupportTerminal(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider) {
        onlinePayVo.setSupportTerminalSet(terminalMap.keySet());
        return onlinePayVo;
    }

    public OnlinePayVo getSslEnabled(OnlinePayVo onlinePayVo, PayApiProvider payApiProvider) {
        onlinePayVo.setSslEnable(sslEnabled);
        return onlinePayVo;
    }

    protected Date getOrderDate(Map<String, String> commonFieldMap) {
        // _orderDate is parsed with the 14-digit pattern yyyyMMddHHmmss. If the timezone
        // conversion throws ParseException, the error is logged and the parsed but unconverted
        // date is returned.
        Date oDate = DateTool.parseDate(commonFieldMap.get("_orderDate"), new String[]{"yyyyMMddHHmmss"});
        try {
            oDate = DateTool.convertDateByTimezone(oDate, TIMEZONE_8);
        } catch (ParseException e) {
            LOG.error(e);
        }
        return oDate;
    }

    protected Date getCurrDate() {
        Date currentDate = null;
        try {
            // On ParseException the error is logged and null is returned, so callers have to cope
            // with a null date.
            currentDate = DateTool.convertDateByTimezone(new Date(), TIMEZONE_8);
        } catch (ParseException e) {
            LOG.error(e);
        }
        return currentDate;
    }

}
