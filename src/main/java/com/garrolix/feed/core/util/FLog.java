package com.garrolix.feed.core.util;

import android.util.Log;

public class FLog {
    private static final String TAG = "WkFeed";

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Writes at the given android.util.Log priority (values below VERBOSE count as DEBUG). */
    public static void write(int priority, String tag, String msg) {
        Log.println(priority < Log.VERBOSE ? Log.DEBUG : priority, tag, String.valueOf(msg));
    }
}
