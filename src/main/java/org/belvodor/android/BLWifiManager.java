package org.belvodor.android;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.belvodor.core.BLLog;

/** Wi-Fi manager calls that may throw on some systems. */
public class BLWifiManager {

    public static WifiInfo getConnectionInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }
}
