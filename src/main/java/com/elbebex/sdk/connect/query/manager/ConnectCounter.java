package com.elbebex.sdk.connect.query.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbebex.sdk.WkApplication;

/** Counts the successful connects made on this device (kept in preferences). */
public class ConnectCounter {

    private static SharedPreferences prefs() {
        return WkApplication.getAppContext().getSharedPreferences("wksdk_connect", Context.MODE_PRIVATE);
    }

    public static synchronized void incrementLocalCount() {
        prefs().edit().putInt("local_count", getLocalCount() + 1).apply();
    }

    public static int getLocalCount() {
        return prefs().getInt("local_count", 0);
    }
}
