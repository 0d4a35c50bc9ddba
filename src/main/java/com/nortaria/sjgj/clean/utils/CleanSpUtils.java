package com.nortaria.sjgj.clean.utils;

import android.content.Context;

import com.nortaria.sjgj.base.util.BaseSPUtils;

/**
 * The clean page's preferences. They live in BaseSPUtils' file under its keys, so the notification
 * and the status labels (WifiParameters) read the same values.
 */
public class CleanSpUtils {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return BaseSPUtils.getBoolean(context, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return BaseSPUtils.getInt(context, key, defValue);
    }

    public static void save(Context context, String key, boolean value) {
        BaseSPUtils.save(context, key, value);
    }

    public static void save(Context context, String key, int value) {
        BaseSPUtils.save(context, key, value);
    }

    public static void save(Context context, String key, long value) {
        BaseSPUtils.save(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        BaseSPUtils.save(context, key, value);
    }

    /** Adds to the bytes cleaned since install. */
    public static void addCleanedTotalSize(Context context, long size) {
        save(context, BaseSPUtils.KEY_CLEAN_TOTAL_SIZE, getCleanedTotalSize(context) + size);
    }

    public static long getCleanedTotalSize(Context context) {
        return BaseSPUtils.getLong(context, BaseSPUtils.KEY_CLEAN_TOTAL_SIZE, 0);
    }

    public static long getCleanDate(Context context) {
        return BaseSPUtils.getLong(context, BaseSPUtils.KEY_CLEAN_DATE, 0);
    }

    public static void saveCleanDate(Context context, long date) {
        save(context, BaseSPUtils.KEY_CLEAN_DATE, date);
    }

    public static void setRecentCleanSize(Context context, long size) {
        save(context, BaseSPUtils.KEY_RECENT_CLEAN_SIZE, size);
    }

    /** The stubborn-apps card shows unless the apps were stopped in the last minute. */
    public static boolean isNeedShowCleanBadApp(Context context) {
        return BaseSPUtils.isNeedScanApp(context);
    }
}
