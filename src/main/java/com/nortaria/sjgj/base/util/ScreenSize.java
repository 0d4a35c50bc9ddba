package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels.
 */
public class ScreenSize {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The display's full height, status bar included. */
    public static int getScreenHeightIncludeStatusBar(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int convertDIP2PX(Context context, int dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dip * metrics.density + 0.5f);
    }
}
