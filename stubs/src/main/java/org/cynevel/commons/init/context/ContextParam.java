// Stand-in for the maker's general library (org.cynevel.commons): the caller's context (user,
// site, locales, time zone) carried by every vo and held per thread by CommonContext.
package org.cynevel.commons.init.context;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

public class ContextParam implements Serializable {

    private Integer userId;
    private Integer siteId;
    private Integer siteUserId;
    private Integer siteParentId;
    private Integer virtualSiteId;
    private Locale locale;
    private Locale siteLocale;
    private String timeZone; // its id: a TimeZone itself does not pass Dubbo's Hessian on Java 17

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getSiteUserId() {
        return siteUserId;
    }

    public void setSiteUserId(Integer siteUserId) {
        this.siteUserId = siteUserId;
    }

    public Integer getSiteParentId() {
        return siteParentId;
    }

    public void setSiteParentId(Integer siteParentId) {
        this.siteParentId = siteParentId;
    }

    public Integer getVirtualSiteId() {
        return virtualSiteId;
    }

    public void setVirtualSiteId(Integer virtualSiteId) {
        this.virtualSiteId = virtualSiteId;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getSiteLocale() {
        return siteLocale;
    }

    public void setSiteLocale(Locale siteLocale) {
        this.siteLocale = siteLocale;
    }

    public TimeZone getTimeZone() {
        return timeZone == null ? null : TimeZone.getTimeZone(timeZone);
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone == null ? null : timeZone.getID();
    }
}
