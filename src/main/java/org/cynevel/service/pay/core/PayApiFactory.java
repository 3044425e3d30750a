/*
 * Loads payment channel implementations from jar URLs at runtime and caches one instance per
 * channel code, along with the jar version it came from. getInstance(PayApiProvider) reuses the
 * cached instance while the provider's jar version matches the recorded one. Otherwise it loads
 * the jar in a new class loader, instantiates the named class and replaces both cache entries.
 * getInstance(String) only reads the cache and returns null for a channel not loaded yet. Both
 * lookups are synchronized on the class, so concurrent loads run one at a time.
 */
package org.cynevel.service.pay.core;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cynevel.commons.lang.SystemTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.iservice.pay.core.IPayApi;
import org.cynevel.model.pay.po.PayApiProvider;

/**
 * 工厂模式+单例控制类
 */
public class PayApiFactory {

    private static final Log LOG = LogFactory.getLog(PayApiFactory.class);

    // 按渠道编码缓存已实例化的支付接口
    private static Map<String, IPayApi> apiMap = new ConcurrentHashMap<String, IPayApi>();

    /**
     * Written only together with apiMap in loadAndNew, so every cached API has a recorded version
     * entry.
     */
    private static Map<String, String> versionMap = new ConcurrentHashMap<String, String>();


    public static synchronized IPayApi getInstance(String channelCode) {
        return apiMap.get(channelCode);
    }


    public static synchronized IPayApi getInstance(PayApiProvider apiProvider) {
        String channelCode = apiProvider.getChannelCode();
        IPayApi api = apiMap.get(channelCode);
        if (null == api) {
            LOG.debug("在线支付提供商{0}第一次被调用",apiProvider.getChannelCode());
            api = loadAndNew(apiProvider);
        } else {
            String version = versionMap.get(channelCode);
            // On a version mismatch the new instance replaces the old one in both maps; the old
            // instance's class loader is not closed here.
            if (!version.equals(apiProvider.getJarVersion())) {
                LOG.debug("在线支付提供商{0}的api实现有更新",apiProvider.getChannelCode());
                api = loadAndNew(apiProvider);
            }
        }
        return api;
    }

    private static IPayApi loadAndNew(PayApiProvider apiProvider) {
        String channelCode = apiProvider.getChannelCode();

        String jarUrl = apiProvider.getJarUrl();
        String apiClassName = apiProvider.getApiClass();

        IPayApi api = doLoadAndNew(jarUrl, apiClassName);
        // A failed load is not cached and its version is not recorded, so null is returned and the
        // next call tries again.
        if (api != null) {
            versionMap.put(channelCode, apiProvider.getJarVersion());
            apiMap.put(channelCode, api);
        }
        return api;
    }


    private static IPayApi doLoadAndNew(String jarUrl, String apiClassName) {
        LOG.debug("加载具体实现的jar包{0}，并实例化api类{1}...", jarUrl, apiClassName);
        IPayApi payApi = null;
        URLClassLoader classLoader = null;
        try {
            if(SystemTool.isDebug()) {
                String os = System.getProperty("os.name");  //取得当前操作系统
                if(os.contains("Windows")) {
                    jarUrl = StringTool.replace(jarUrl, "file:/", "file://");//解决Windows上访问路径
                }
            }
            URL[] urls = {new URL(jarUrl)};
            // The thread context loader is the parent, so IPayApi resolves through it and the
            // loaded class can be cast to that interface.
            classLoader = new URLClassLoader(urls, Thread.currentThread().getContextClassLoader());
            Class<? extends IPayApi> apiClass = (Class<? extends IPayApi>) classLoader.loadClass(apiClassName);
            LOG.debug("jar包{0}加载成功.", jarUrl);

            // The implementation class needs a public no-argument constructor. Any failure is
            // logged, closes the class loader and yields null.
            payApi = apiClass.newInstance();
            LOG.debug("类{0}实例化成功.",apiClassName );

        } catch (Exception e) {
            LOG.error(e);
            if (classLoader != null) {
                try {
                    classLoader.close();
                } catch (IOException ioe) {
                    LOG.error(ioe);
                }
            }
        }
        return payApi;
    }


    /**
     * Loads one fixed jar path and class name directly, bypassing both caches, and prints the
     * instance or null.
     */
    public static void main(String[] args) {
        String jarUrl = "file:/data/impl-jars/pay-ips3.jar";
        String apiClassName = "org.cynevel.pay.impl.IPS3PayApi";
        IPayApi api = doLoadAndNew(jarUrl, apiClassName);
        System.out.println(api);
    }

}
