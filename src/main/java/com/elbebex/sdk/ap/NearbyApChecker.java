package com.elbebex.sdk.ap;

import android.content.Context;

import com.elbebex.sdk.connect.query.model.AccessPoint;
import com.elbebex.sdk.core.model.WkAccessPoint;
import com.elbebex.sdk.core.wifi.WifiUtils;
import com.elbebex.sdk.support.ApScanner;

/** Checks an access point handed in from outside the list against the scan and the saved networks. */
public class NearbyApChecker {

    /** True when the last scan saw the access point (same SSID and security). */
    public static boolean isNearby(Context context, WkAccessPoint ap) {
        if (ap == null) {
            return false;
        }
        for (AccessPoint scanned : ApScanner.collect(context)) {
            if (scanned.getSSID() != null && scanned.getSSID().equals(ap.getSSID())
                    && scanned.getSecurity() == ap.getSecurity()) {
                return true;
            }
        }
        return false;
    }

    /** True when a network with the access point's SSID and security is saved; the AP then carries it. */
    public static boolean hasLocalConfig(Context context, AccessPoint ap) {
        ap.setConfig(WifiUtils.getConfigBySsid(context, ap.getSSID(), ap.getSecurity()));
        return ap.hasConfig();
    }
}
