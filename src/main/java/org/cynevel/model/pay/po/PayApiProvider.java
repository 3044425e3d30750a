/*
 * Persistent record, keyed by an Integer id, that names for one pay channel code the jar to use
 * and the class inside it that implements the payment API.
 */
package org.cynevel.model.pay.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 支付接口提供商：jar包地址与实现类
 */
public class PayApiProvider implements IEntity<Integer> {

    private Integer id;
    private String channelCode;
    /**
     * Jar version, URL and class name are plain strings; nothing here loads the jar or checks that
     * the three agree.
     */
    private String jarVersion;
    private String jarUrl;
    private String apiClass;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getJarVersion() {
        return jarVersion;
    }

    public void setJarVersion(String jarVersion) {
        this.jarVersion = jarVersion;
    }

    public String getJarUrl() {
        return jarUrl;
    }

    public void setJarUrl(String jarUrl) {
        this.jarUrl = jarUrl;
    }

    public String getApiClass() {
        return apiClass;
    }

    public void setApiClass(String apiClass) {
        this.apiClass = apiClass;
    }
}
