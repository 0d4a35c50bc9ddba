package org.belvodor.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.belvodor.msg.MsgApplication;

/**
 * Settings kept in SharedPreferences files. The calls without a file name use the default file; the
 * "Private" calls open their file in private mode, the others in multi-process mode (one file, read by
 * the app's several processes).
 */
public class BLSettings {

    public static final String DEFAULT_FILE = "wk_settings";

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs(Context context, String file, boolean priv) {
        Context ctx = context != null ? context : MsgApplication.getAppContext();
        return ctx.getSharedPreferences(file, priv ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
    }

    public static String getStringValue(Context context, String file, String key, String def) {
        return prefs(context, file, false).getString(key, def);
    }

    public static void setStringValue(Context context, String file, String key, String value) {
        prefs(context, file, false).edit().putString(key, value).apply();
    }

    public static String getStringValue(String key, String def) {
        return getStringValue(null, DEFAULT_FILE, key, def);
    }

    public static void setStringValue(String key, String value) {
        setStringValue(null, DEFAULT_FILE, key, value);
    }

    public static String getStringValuePrivate(Context context, String file, String key, String def) {
        return prefs(context, file, true).getString(key, def);
    }

    public static void setStringValuePrivate(Context context, String file, String key, String value) {
        prefs(context, file, true).edit().putString(key, value).apply();
    }

    public static String getStringValuePrivate(String key, String def) {
        return getStringValuePrivate(null, DEFAULT_FILE, key, def);
    }

    public static void setStringValuePrivate(String key, String value) {
        setStringValuePrivate(null, DEFAULT_FILE, key, value);
    }

    public static boolean getBooleanValue(Context context, String file, String key, boolean def) {
        return prefs(context, file, false).getBoolean(key, def);
    }

    public static void setBooleanValue(Context context, String file, String key, boolean value) {
        prefs(context, file, false).edit().putBoolean(key, value).apply();
    }

    public static long getLongValue(Context context, String file, String key, long def) {
        return prefs(context, file, false).getLong(key, def);
    }

    public static void setLongValue(Context context, String file, String key, long value) {
        prefs(context, file, false).edit().putLong(key, value).apply();
    }

    public static long getLongValue(String key, long def) {
        return getLongValue(null, DEFAULT_FILE, key, def);
    }

    public static void setLongValue(String key, long value) {
        setLongValue(null, DEFAULT_FILE, key, value);
    }
}
