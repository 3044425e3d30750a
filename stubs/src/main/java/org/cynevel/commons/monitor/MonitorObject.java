// Stand-in for the maker's general library (org.cynevel.commons): records one call's outcome and duration in the log (SLF4J).
package org.cynevel.commons.monitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonitorObject {

    private static final Logger LOG = LoggerFactory.getLogger(MonitorObject.class);

    private final String type;
    private final String subType;
    private final String service;
    private final String method;
    private final long start = System.currentTimeMillis();

    public MonitorObject(String type, String subType, String service, String method) {
        this.type = type;
        this.subType = subType;
        this.service = service;
        this.method = method;
    }

    public void success() {
        LOG.debug("{}/{} {}.{} OK in {} ms", type, subType, service, method, System.currentTimeMillis() - start);
    }

    public void error(String reason) {
        LOG.warn("{}/{} {}.{} failed in {} ms: {}", type, subType, service, method, System.currentTimeMillis() - start, reason);
    }

    public void error(Throwable e) {
        error(String.valueOf(e));
    }
}
