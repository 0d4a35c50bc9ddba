package com.elbebex.sdk.support;

import com.elbebex.sdk.core.event.WifiEventDispatcher;

/** The internet status of the current network (a ConnectManager code), announced as event 128036 with the network's SSID. */
public class InternetStatus {

    private static String ssid;

    public static void setSsid(String value) {
        ssid = value;
    }

    public static void setStatus(int code) {
        WifiEventDispatcher.dispatch(128036, code, 0, ssid);
    }
}
