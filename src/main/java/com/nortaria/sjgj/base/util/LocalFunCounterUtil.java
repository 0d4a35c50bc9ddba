package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortaria.sjgj.base.BaseApplication;

/** Counts how often each function is used (preferences file "fun_counter", one long per function tag). */
public class LocalFunCounterUtil {

    private static final LocalFunCounterUtil INSTANCE = new LocalFunCounterUtil();

    public static LocalFunCounterUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void addBlockClickCount(String tag) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(tag, sp.getLong(tag, 0) + 1).apply();
        }
    }

    public long getLongValue(String tag) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getLong(tag, 0);
    }

    private static SharedPreferences prefs() {
        Context context = BaseApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences("fun_counter", Context.MODE_PRIVATE);
    }
}
