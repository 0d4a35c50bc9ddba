package alnezo;

import android.content.Context;
import android.content.SharedPreferences;

/** The stat agent's dates (settings file "qh_stat"). */
final class StatPrefs {

    enum Key {
        StartDate,
        LastSendDate
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("qh_stat", Context.MODE_PRIVATE);
    }

    static boolean hasValue(Context context, String key) {
        return sp(context).contains(key);
    }

    static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).commit();
    }
}
