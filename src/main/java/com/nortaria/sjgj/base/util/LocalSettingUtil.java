package com.nortaria.sjgj.base.util;

import android.content.Context;

/** Facts of this installation. */
public class LocalSettingUtil {

    private static final LocalSettingUtil INSTANCE = new LocalSettingUtil();

    public static LocalSettingUtil getInstance() {
        return INSTANCE;
    }

    /** When the app was first installed (ms), or now when the package manager doesn't know. */
    public long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
