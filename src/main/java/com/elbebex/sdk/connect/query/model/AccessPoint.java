package com.elbebex.sdk.connect.query.model;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.elbebex.sdk.core.model.WkAccessPoint;

/** An access point of the Wi-Fi list: the scanned AP with its saved configuration, typed password and list state. */
public class AccessPoint extends WkAccessPoint {

    private WifiConfiguration config;
    private String password;
    private boolean connecting;
    private boolean connected;

    public AccessPoint(String ssid, String bssid, int security) {
        super(ssid, bssid, security);
    }

    /** Signal level 0 to 3, or -1 when the RSSI is unknown. */
    public int getLevel() {
        return mRSSI == Integer.MAX_VALUE ? -1 : WifiManager.calculateSignalLevel(mRSSI, 4);
    }

    public WifiConfiguration getConfig() {
        return config;
    }

    public void setConfig(WifiConfiguration config) {
        this.config = config;
    }

    public boolean hasConfig() {
        return config != null;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
