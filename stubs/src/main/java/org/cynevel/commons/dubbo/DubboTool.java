// Stand-in for the maker's general library (org.cynevel.commons): Dubbo references to this machine's provider
// (declare it as a bean with properties application, host, port, version; destroy-method "destroy").
package org.cynevel.commons.dubbo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;

public class DubboTool {

    private static volatile String application = "cynevel-service";
    private static volatile String host = "localhost";
    private static volatile int port = 20880;
    private static volatile String version;
    private static final Map<String, ReferenceConfig<?>> REFERENCES = new ConcurrentHashMap<>();

    public void setApplication(String application) {
        DubboTool.application = application;
    }

    public void setHost(String host) {
        DubboTool.host = host;
    }

    public void setPort(int port) {
        DubboTool.port = port;
    }

    public void setVersion(String version) {
        DubboTool.version = version;
    }

    public static <T> T getService(Class<T> type) {
        return getService(type, null);
    }

    /** a reference to dubbo://host:port/type, with the default version when none is given */
    public static <T> T getService(Class<T> type, String version) {
        String v = version == null || version.isBlank() ? DubboTool.version : version;
        ReferenceConfig<?> reference = REFERENCES.computeIfAbsent(type.getName() + ":" + v, k -> {
            ReferenceConfig<T> ref = new ReferenceConfig<>();
            ref.setApplication(new ApplicationConfig(application));
            ref.setInterface(type);
            ref.setUrl("dubbo://" + host + ":" + port + "/" + type.getName());
            ref.setVersion(v);
            ref.setCheck(false);
            return ref;
        });
        return type.cast(reference.get());
    }

    public void destroy() {
        REFERENCES.values().forEach(ReferenceConfig::destroy);
        REFERENCES.clear();
    }
}
