package com.elbebex.sdk.ui;

/**
 * The screen that hosts the Wi-Fi list (WifiListFragment casts its activity to this): it shows the
 * title the list asks for and hears of Wi-Fi state changes.
 */
public interface WkSDKConnectActivity {

    /** Shows the title; isSsid tells the connected network's SSID from the default title. */
    void updateTitle(String title, boolean isSsid);

    void onWifiStateChanged();
}
