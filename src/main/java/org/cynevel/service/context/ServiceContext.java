/*
 * Static access to CommonContext for reading and setting the current context parameter, and for
 * reading its locale and time zone.
 */
package org.cynevel.service.context;

import java.util.Locale;
import java.util.TimeZone;

import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;

public class ServiceContext {

    public static ContextParam getParam() {
        return CommonContext.get();
    }

    public static void setParam(ContextParam contextParam) {
        CommonContext.set(contextParam);
    }

    /**
     * Returns null instead of failing when no parameter has been set; getTimeZone follows the same
     * rule.
     */
    public static Locale getLocale() {
        ContextParam contextParam = getParam();

        if (contextParam == null)
            return null;
        else
            return contextParam.getLocale();
    }

    public static TimeZone getTimeZone() {
        ContextParam contextParam = getParam();

        if (contextParam == null)
            return null;
        else
            return contextParam.getTimeZone();
    }
}
