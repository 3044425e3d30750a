// Stand-in for the maker's general library (org.cynevel.commons): a value cache whose loaders are Spring bean methods
// (declare it as a bean: property loaders = key -> "beanName.methodName", expireSeconds = 0 for no expiry).
package org.cynevel.commons.cache;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cynevel.commons.spring.utils.SpringTool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.util.ReflectionUtils;

public class CacheTool {

    private static final Logger LOG = LoggerFactory.getLogger(CacheTool.class);

    private record Entry(Object value, long loadedAt) {
    }

    private static volatile Map<String, String> loaders = new HashMap<>();
    private static volatile long expireMillis;
    private static final Map<String, Entry> CACHE = new ConcurrentHashMap<>();

    public void setLoaders(Map<String, String> loaders) {
        CacheTool.loaders = new HashMap<>(loaders);
        CACHE.clear();
    }

    public void setExpireSeconds(long expireSeconds) {
        expireMillis = expireSeconds * 1000;
    }

    /** the cached value, loaded (again) when missing or expired; a null result is not cached */
    public static synchronized <T> T get(String key) {
        Entry entry = CACHE.get(key);
        if (entry != null && (expireMillis <= 0 || System.currentTimeMillis() - entry.loadedAt() < expireMillis)) {
            return (T) entry.value();
        }
        String loader = loaders.get(key);
        if (loader == null) {
            LOG.warn("CacheTool: no loader for key {}", key);
            return null;
        }
        int dot = loader.lastIndexOf('.');
        Object bean = SpringTool.getBean(loader.substring(0, dot));
        String methodName = loader.substring(dot + 1);
        Method method = ReflectionUtils.findMethod(bean.getClass(), methodName);
        if (method == null && AopProxyUtils.getSingletonTarget(bean) != null) {
            bean = AopProxyUtils.getSingletonTarget(bean);
            method = ReflectionUtils.findMethod(bean.getClass(), methodName);
        }
        if (method == null) {
            throw new IllegalStateException("CacheTool: no method for loader " + loader);
        }
        Object value = ReflectionUtils.invokeMethod(method, bean);
        if (value != null) {
            CACHE.put(key, new Entry(value, System.currentTimeMillis()));
        }
        return (T) value;
    }

    /** drops a cached value so the next get loads it again */
    public static void remove(String key) {
        CACHE.remove(key);
    }
}
