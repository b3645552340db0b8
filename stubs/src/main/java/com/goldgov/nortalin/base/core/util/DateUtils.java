/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Dates in the JVM's time zone. */
public class DateUtils {

    public static Date getDayMinDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getDayMaxDate(Date date) {
        return new Date(getDate(getDayMinDate(date), Calendar.DAY_OF_MONTH, 1).getTime() - 1);
    }

    public static Date getMonthMinDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDayMinDate(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getMonthMaxDate(Date date) {
        return new Date(getDate(getMonthMinDate(date), Calendar.MONTH, 1).getTime() - 1);
    }

    public static Date getDate(Date date, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }

    public static Date parseDateStr(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(String.format("[%s] is not a date of the pattern %s", text, pattern), e);
        }
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
