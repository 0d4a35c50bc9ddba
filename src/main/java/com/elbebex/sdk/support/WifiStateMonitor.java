package com.elbebex.sdk.support;

import android.net.wifi.WifiManager;
import android.os.Message;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.core.event.WifiEventDispatcher;
import com.elbebex.sdk.core.event.WifiEventHandler;
import com.elbebex.sdk.core.model.WkAccessPoint;

/**
 * Follows the Wi-Fi state events to tell whether the user turned Wi-Fi off: a change to disabled
 * that the app did not announce with markToggled counts as the user's; enabling clears it.
 */
public class WifiStateMonitor {

    private final WifiManager wifiManager;
    private volatile boolean userDisabled;
    private volatile boolean appToggle;

    private final WifiEventHandler handler = new WifiEventHandler(new int[]{WifiEventDispatcher.WIFI_STATE_CHANGED}) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == WifiManager.WIFI_STATE_DISABLED) {
                userDisabled = !appToggle;
                appToggle = false;
            } else if (msg.arg1 == WifiManager.WIFI_STATE_ENABLED) {
                userDisabled = false;
                appToggle = false;
            }
        }
    };

    public WifiStateMonitor(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        WkApplication.addListener(handler);
    }

    public boolean isUserDisabled() {
        return userDisabled && !wifiManager.isWifiEnabled();
    }

    /** Announces that the app itself toggles Wi-Fi next (not a manual toggle by the user). */
    public void markToggled(WkAccessPoint ap, boolean manual) {
        appToggle = !manual;
    }
}
