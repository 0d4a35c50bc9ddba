package cn.melvalia.security.live.utils;

import android.util.Log;

/** The live SDK's log: info only while debug logging is on (LiveSdk.setDebugLog), errors always. */
public class MkLogUtil {

    private static final String TAG = "LiveSdk";
    private static volatile boolean sDebug;

    public static void setDebug(boolean on) {
        sDebug = on;
    }

    public static void info(String msg) {
        if (sDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
