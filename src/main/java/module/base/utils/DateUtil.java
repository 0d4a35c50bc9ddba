package module.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Day counts and friendly times. */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Whole local days from the day of {@code time} to today (0 for today, negative for a later day). */
    public static long betweenDay(long time) {
        return Math.round((double) (com.nortaria.sjgj.base.util.DateUtil.getDayStartTimer(System.currentTimeMillis())
                - com.nortaria.sjgj.base.util.DateUtil.getDayStartTimer(time)) / DAY);
    }

    /** "刚刚", "n分钟前", "n小时前", "n天前" within a week, else the date (yyyy-MM-dd). */
    public static String formatFriendly(Date date) {
        if (date == null) {
            return null;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
