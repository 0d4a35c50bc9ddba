package com.nortaria.sjgj.base.util;

import android.util.Log;

import com.nortaria.sjgj.common.AppDebug;

/**
 * The app's log, on while AppDebug.DEBUG_LOG is set.
 */
public class HarwkinLogUtil {

    private static final String TAG = "sjgj";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (AppDebug.DEBUG_LOG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (AppDebug.DEBUG_LOG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
