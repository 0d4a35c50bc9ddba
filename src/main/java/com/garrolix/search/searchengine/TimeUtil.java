/*
 * Turns a publish time given in seconds into relative text: a date beyond 30 days, otherwise whole
 * days, hours or minutes ago, otherwise the just-now text.
 */
package com.garrolix.search.searchengine;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    public static String getTimeFormatText(long date) {
        final long day = 24 * 60 * 60 * 1000;
        final long hour = 60 * 60 * 1000;
        final long min = 60 * 1000;
        String ftime = "";
        // The bounds are strict, so 90 minutes gives 1 hour, exactly one day gives 24 hours, and a
        // future time falls through to the just-now text.
        long diff = System.currentTimeMillis() - date * 1000;

        if (diff > day * 30) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            ftime = formatter.format(new Date(date * 1000));
        } else if (diff > day) {
            ftime = diff / day + "天前";
        } else if (diff > hour) {
            ftime = diff / hour + "个小时前";
        } else if (diff > min) {
            ftime = diff / min + "分钟前";
        } else
            ftime = "刚刚";
        return ftime;
    }
}
