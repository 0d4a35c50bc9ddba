package com.garrolix.feed.core;

import android.app.Activity;

/**
 * Feature switches of the feed in this app: the feed tab brings its own bar (the channel strip),
 * channel editing, tab animation and the push guide are on, and the theme is the light one.
 */
public class WkFeedHelper {

    public static boolean useCustomActionBar() {
        return true;
    }

    public static void setActionBarDarkTheme(quatatra.app.Fragment fragment) {
        if (fragment != null && !useCustomActionBar()) {
            fragment.setActionBarDarkTheme();
        }
    }

    public static void setActionBarDarkTheme(Activity activity) {
    }

    public static boolean hasGuidePush() {
        return true;
    }

    public static boolean supportTabAnim() {
        return true;
    }

    public static boolean hasChannelEdit() {
        return true;
    }

    /** 0 = light, 1 = dark. */
    public static int getTheme() {
        return 0;
    }
}
