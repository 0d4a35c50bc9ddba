package com.garrolix.feed.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.belvodor.msg.MsgApplication;

/**
 * SharedPreferences by file name, in the app's context.
 */
public class SPUtil {

    private static SharedPreferences sp(String name) {
        return MsgApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String get(String name, String key, String def) {
        return sp(name).getString(key, def);
    }

    public static boolean get(String name, String key, boolean def) {
        return sp(name).getBoolean(key, def);
    }

    public static int getInt(String name, String key, int def) {
        return sp(name).getInt(key, def);
    }

    public static long getLong(String name, String key, long def) {
        return sp(name).getLong(key, def);
    }

    public static void put(String name, String key, String value) {
        sp(name).edit().putString(key, value).apply();
    }

    public static void put(String name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String name, String key, int value) {
        sp(name).edit().putInt(key, value).apply();
    }

    public static void putLong(String name, String key, long value) {
        sp(name).edit().putLong(key, value).apply();
    }
}
