package com.garrolix.feed.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.belvodor.msg.MsgApplication;

/** The feed's own settings: when the news was last fetched, and the main tab's red point. */
public class SharePreferenceManager {
    private static final String FILE = "wkfeed_state";
    private static SharePreferenceManager sInstance;

    public static synchronized SharePreferenceManager getInstanse() {
        if (sInstance == null) {
            sInstance = new SharePreferenceManager();
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        return MsgApplication.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public long getFeedRequestTime() {
        return sp().getLong("feed_request_time", 0);
    }

    public void setFeedRequestTime(long time) {
        sp().edit().putLong("feed_request_time", time).apply();
    }

    public int getMainRedPointCount() {
        return sp().getInt("main_red_point_count", 0);
    }

    public void setMainRedPointCount(int count) {
        sp().edit().putInt("main_red_point_count", count).apply();
    }

    public boolean getMainRedPointStatus() {
        return sp().getBoolean("main_red_point_status", false);
    }

    public void setMainRedPointStatus(boolean show) {
        sp().edit().putBoolean("main_red_point_status", show).apply();
    }
}
