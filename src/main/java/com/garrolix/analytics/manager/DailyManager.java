package com.garrolix.analytics.manager;

import android.content.Context;

import com.garrolix.analytics.AnalyticsAgent;

import org.belvodor.android.BLSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The daily activity report: event "daily" with the day, at most once a calendar day. */
public class DailyManager {

    private static DailyManager sInstance;
    private final Context mContext;

    private DailyManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DailyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DailyManager(context);
        }
        return sInstance;
    }

    /** Sends today's report unless it was sent today already; true when sent now. */
    public synchronized boolean sumbitDaily() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(BLSettings.getStringValue(mContext, "wk_analytics", "daily", ""))) {
            return false;
        }
        BLSettings.setStringValue(mContext, "wk_analytics", "daily", today);
        AnalyticsAgent.getInstance().onEventOffline("daily", today);
        return true;
    }
}
