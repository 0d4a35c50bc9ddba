package com.nortaria.sjgj.base.util;

import java.util.Calendar;

/** Date helpers. */
public class DateUtil {

    /** The start (00:00:00.000, local time) of the day of {@code time}. */
    public static long getDayStartTimer(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** True when {@code a} is after {@code b}. */
    public static boolean isLater(long a, long b) {
        return a > b;
    }

    /** True when the time of day {hour, minute} in {@code a} is after the one in {@code b}. */
    public static boolean isLater(int[] a, int[] b) {
        return a[0] > b[0] || (a[0] == b[0] && a[1] > b[1]);
    }
}
