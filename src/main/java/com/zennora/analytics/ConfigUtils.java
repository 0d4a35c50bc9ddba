package com.zennora.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Analytics settings that the manifest may give as meta-data ("WK_APPID", "channel"). */
class ConfigUtils {

    static String getAppId(Context context) {
        return meta(context, "WK_APPID");
    }

    static String getChannelId(Context context) {
        return meta(context, "channel");
    }

    private static String meta(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object v = ai.metaData == null ? null : ai.metaData.get(key);
            return v == null ? null : String.valueOf(v);
        } catch (Exception e) {
            return null;
        }
    }
}
