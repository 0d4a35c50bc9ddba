/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): remembers when background
 * apps were last stopped, so the clean page can skip a new scan right after a clean.
 */
package com.qihoo.cleandroid.sdk.i.processclear;

import android.content.Context;

public class ProcessClearHelper {

    private static final String PREFS = "clear_sdk_process";
    private static final String KEY_LAST_CLEAR = "last_process_clear";
    /** A process clean counts as "just done" for this long. */
    private static final long JUST_CLEAR_TIME = 60 * 1000L;

    public static boolean isJustClear(Context context) {
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_CLEAR, 0);
        long now = System.currentTimeMillis();
        return last > 0 && now >= last && now - last < JUST_CLEAR_TIME;
    }

    public static void setClearTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_CLEAR, time).apply();
    }
}
