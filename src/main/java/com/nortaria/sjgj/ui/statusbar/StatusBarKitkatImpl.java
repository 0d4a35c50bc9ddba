package com.nortaria.sjgj.ui.statusbar;

import android.content.Context;

/**
 * Status bar measures for layouts drawn under the status bar.
 */
public class StatusBarKitkatImpl {

    /**
     * The system's status bar height in pixels, or 0 when the system doesn't name one.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
