// Stand-in for the maker's general library (org.cynevel.commons): date helpers (cron through
// Quartz, parsing through commons-lang3).
package org.cynevel.commons.lang;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.quartz.CronExpression;

public class DateTool {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss.SSS";

    /** the next fire time after now, or null when the expression is invalid or never fires again */
    public static Date getNextTimeOfCronExp(String cronExp) {
        if (!CronExpression.isValidExpression(cronExp)) {
            return null;
        }
        try {
            return new CronExpression(cronExp).getNextValidTimeAfter(new Date());
        } catch (ParseException e) {
            return null;
        }
    }

    /** the wall-clock time of date in timeZone, as a Date of the JVM's zone; null for null */
    public static Date convertDateByTimezone(Date date, TimeZone timeZone) throws ParseException {
        if (date == null) {
            return null;
        }
        SimpleDateFormat inZone = new SimpleDateFormat(FULL);
        inZone.setTimeZone(timeZone);
        return new SimpleDateFormat(FULL).parse(inZone.format(date));
    }

    /** whole seconds from start to end (negative when end is earlier) */
    public static long secondsBetween(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 1000;
    }

    /** parses with the first matching pattern; null for a blank string, IllegalArgumentException when none matches */
    public static Date parseDate(String str, String[] patterns) {
        if (StringUtils.isBlank(str)) {
            return null;
        }
        try {
            return DateUtils.parseDateStrictly(str, patterns);
        } catch (ParseException e) {
            throw new IllegalArgumentException("unparseable date: " + str, e);
        }
    }
}
