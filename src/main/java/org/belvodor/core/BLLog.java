package org.belvodor.core;

import android.util.Log;

/**
 * The framework's log: one tag, a level threshold (mLevel) below which nothing is written.
 * Levels: 1 debug, 2 info, 3 warn, 4 error.
 */
public class BLLog {

    public static final String TAG = "WkFramework";

    protected static int mLevel = 1;

    public static void d(String msg) {
        if (1 >= mLevel) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String format, Object... args) {
        if (1 >= mLevel) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void i(String msg) {
        if (2 >= mLevel) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void i(String format, Object... args) {
        if (2 >= mLevel) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void e(String msg) {
        if (4 >= mLevel) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /** Called as e("message", exception) too: a Throwable among the arguments is logged with its stack. */
    public static void e(String format, Object... args) {
        if (4 >= mLevel) {
            Throwable t = null;
            if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
                t = (Throwable) args[args.length - 1];
            }
            Log.e(TAG, format(format, args), t);
        }
    }

    public static void e(Throwable e) {
        if (4 >= mLevel) {
            Log.e(TAG, String.valueOf(e), e);
        }
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0 || format == null || format.indexOf('%') < 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
