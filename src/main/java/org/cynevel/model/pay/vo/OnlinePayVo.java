/*
 * Carries the inputs for an online payment call: an API type and channel code, a map of shared
 * string fields, the operator's name and IP, sets of supported direct banks, currencies and
 * terminals, and an SSL flag. It extends BaseVo and only stores and returns values, so it checks
 * nothing itself. Each getter returns the same collection reference the setter received, so a
 * caller that changes a returned map or set changes this object too.
 */
package org.cynevel.model.pay.vo;

import java.util.Map;
import java.util.Set;

import org.cynevel.model.common.BaseVo;

/**
 * 在线支付调用VO
 */
public class OnlinePayVo extends BaseVo {

    private String apiType;
    private String channelCode;
    /**
     * String-to-string map shared across the call; it is null until setCommonFieldMap runs, so
     * readers must check for null before use.
     */
    private Map<String, String> commonFieldMap;
    private String operatorName;
    private String operatorIp;
    private Set<String> supportDirectBankSet;
    private Set<String> supportCurrencySet;
    private Set<String> supportTerminalSet;
    /**
     * Boolean wrapper, so null means not set and is distinct from false; unboxing it while null
     * throws NullPointerException.
     */
    private Boolean sslEnable;

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Map<String, String> getCommonFieldMap() {
        return commonFieldMap;
    }

    public void setCommonFieldMap(Map<String, String> commonFieldMap) {
        this.commonFieldMap = commonFieldMap;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorIp() {
        return operatorIp;
    }

    public void setOperatorIp(String operatorIp) {
        this.operatorIp = operatorIp;
    }

    public Set<String> getSupportDirectBankSet() {
        return supportDirectBankSet;
    }

    public void setSupportDirectBankSet(Set<String> supportDirectBankSet) {
        this.supportDirectBankSet = supportDirectBankSet;
    }

    public Set<String> getSupportCurrencySet() {
        return supportCurrencySet;
    }

    public void setSupportCurrencySet(Set<String> supportCurrencySet) {
        this.supportCurrencySet = supportCurrencySet;
    }

    public Set<String> getSupportTerminalSet() {
        return supportTerminalSet;
    }

    public void setSupportTerminalSet(Set<String> supportTerminalSet) {
        this.supportTerminalSet = supportTerminalSet;
    }

    public Boolean getSslEnable() {
        return sslEnable;
    }

    public void setSslEnable(Boolean sslEnable) {
        this.sslEnable = sslEnable;
    }
}
