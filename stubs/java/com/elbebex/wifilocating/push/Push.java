/*
 * Stand-in for the maker's push SDK (com.elbebex.wifilocating.push, not served by a registry): a push
 * service can't be had here, so start() does nothing.
 */
package com.elbebex.wifilocating.push;

import android.content.Context;

public class Push {
    public static void start(Context context, WkPushOption option) {
    }
}
