package com.nortaria.sjgj.traffic.db;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import java.util.Calendar;

/**
 * The app's counted traffic: [0] received and [1] sent bytes since the start of the current month or day.
 * The counters of android.net.TrafficStats for this app are kept at the start of each period in the
 * preferences "traffic_statistics", and a period's count is the growth since then.
 */
public final class TrafficStatisticsDAO {

    private static final String PREFS = "traffic_statistics";

    private TrafficStatisticsDAO() {
    }

    public static long[] getCurrentMonthTrafficStatisticsCount(Context context) {
        Calendar now = Calendar.getInstance();
        return countSince(context, "month", now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH));
    }

    public static long[] getCurrentDayTrafficStatisticsCount(Context context) {
        Calendar now = Calendar.getInstance();
        return countSince(context, "day", now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR));
    }

    private static long[] countSince(Context context, String period, int periodId) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long rx = Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
        long tx = Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()));
        if (prefs.getInt(period + "_id", -1) != periodId || prefs.getLong(period + "_rx", 0) > rx
                || prefs.getLong(period + "_tx", 0) > tx) {
            prefs.edit().putInt(period + "_id", periodId).putLong(period + "_rx", rx).putLong(period + "_tx", tx).apply();
        }
        return new long[]{rx - prefs.getLong(period + "_rx", rx), tx - prefs.getLong(period + "_tx", tx)};
    }
}
