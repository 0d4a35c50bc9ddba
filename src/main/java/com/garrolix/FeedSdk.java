package com.garrolix;

import android.content.Context;

import com.garrolix.feedwindow.FeedFloatWindowManager;

/** The feed's entry for the host app: mode 1 starts the floating news window. */
public class FeedSdk {
    public static final int MODE_FLOAT_WINDOW = 1;

    public static void init(Context context, int mode) {
        if (mode == MODE_FLOAT_WINDOW) {
            FeedFloatWindowManager.getInstance().init(context.getApplicationContext());
        }
    }
}
