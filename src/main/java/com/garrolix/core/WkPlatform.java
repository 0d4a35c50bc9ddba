package com.garrolix.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garrolix.feed.core.utils.WkFeedUtils;

/**
 * Device facts for the app's servers. Android id, language, network type and operator are the feed's
 * (WkFeedUtils), which holds them.
 */
public class WkPlatform {

    public static String getLang() {
        return WkFeedUtils.getLang();
    }

    public static String getAndroidID(Context context) {
        return WkFeedUtils.getAndroidID(context);
    }

    /** "w" on Wi-Fi, "g" on mobile data, "" otherwise. */
    public static String getNetworkType(Context context) {
        return WkFeedUtils.getNetworkType(context);
    }

    public static String getNetOperator(Context context) {
        return WkFeedUtils.getNetOperator(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The channel named by the manifest's meta-data "channel", "" when none. */
    public static String getChannelName(Context context) {
        return WkServer.readChannel(context);
    }
}
