/*
 * Stand-in for the maker's push SDK (com.elbebex.wifilocating.push, not served by a registry): a push
 * service can't be had here, so start() only keeps the options it was started with.
 */
package com.elbebex.wifilocating.push;

import android.content.Context;

public class Push {
    private static volatile WkPushOption sOption;

    public static void start(Context context, WkPushOption option) {
        sOption = option;
    }

    /** The options of the last start, null before any. */
    public static WkPushOption getStartedOption() {
        return sOption;
    }
}
