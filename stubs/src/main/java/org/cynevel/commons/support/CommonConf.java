// Stand-in for the maker's general library (org.cynevel.commons): common settings, the Spring bean
// "commonConf" filled from the settings file.
package org.cynevel.commons.support;

import java.util.Locale;

public class CommonConf {

    private String dubboVersionSchedule;
    private Locale defaultLocal;

    public String getDubboVersionSchedule() {
        return dubboVersionSchedule;
    }

    public void setDubboVersionSchedule(String dubboVersionSchedule) {
        this.dubboVersionSchedule = dubboVersionSchedule;
    }

    public Locale getDefaultLocal() {
        return defaultLocal;
    }

    public void setDefaultLocal(Locale defaultLocal) {
        this.defaultLocal = defaultLocal;
    }
}
