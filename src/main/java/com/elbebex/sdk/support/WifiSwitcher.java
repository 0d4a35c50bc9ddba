package com.elbebex.sdk.support;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.event.WifiEventDispatcher;
import com.elbebex.sdk.core.event.WifiEventHandler;

/** Turns Wi-Fi on and off; while registered, the callback gets 1 with each new Wi-Fi state (an Integer). */
public class WifiSwitcher {

    private final WifiManager wifiManager;
    private final BLCallback callback;

    private final WifiEventHandler handler = new WifiEventHandler(new int[]{WifiEventDispatcher.WIFI_STATE_CHANGED}) {
        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                callback.run(1, "WIFI_STATE", msg.arg1);
            }
        }
    };

    public WifiSwitcher(Context context, BLCallback callback) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.callback = callback;
    }

    public void register() {
        WkApplication.addListener(handler);
    }

    public void unregister() {
        WkApplication.removeListener(handler);
    }

    public boolean setWifiEnabled(boolean enabled) {
        return wifiManager.setWifiEnabled(enabled);
    }
}
