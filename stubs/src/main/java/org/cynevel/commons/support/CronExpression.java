// Stand-in for the maker's general library (org.cynevel.commons): a cron expression, handed on to
// Quartz's CronExpression.
package org.cynevel.commons.support;

import java.text.ParseException;
import java.util.Date;

public class CronExpression {

    private final org.quartz.CronExpression delegate;

    public CronExpression(String expression) throws ParseException {
        delegate = new org.quartz.CronExpression(expression);
    }

    public static boolean isValidExpression(String expression) {
        return org.quartz.CronExpression.isValidExpression(expression);
    }

    /** the next fire time after date, or null when there is none */
    public Date getNextValidTimeAfter(Date date) {
        return delegate.getNextValidTimeAfter(date);
    }
}
