package com.garrolix.core.model;

/** A Wi-Fi access point: SSID, BSSID, security type and signal level. */
public class WkAccessPoint {
    public String mSSID;
    public String mBSSID;
    public int mSecurity;
    public int mRSSI;

    public WkAccessPoint() {
    }

    public WkAccessPoint(String ssid, String bssid) {
        mSSID = ssid;
        mBSSID = bssid;
    }

    public String getSSID() {
        return mSSID;
    }

    public String getBSSID() {
        return mBSSID;
    }

    public int getSecurity() {
        return mSecurity;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WkAccessPoint)) {
            return false;
        }
        WkAccessPoint ap = (WkAccessPoint) o;
        return String.valueOf(mSSID).equals(String.valueOf(ap.mSSID)) && String.valueOf(mBSSID).equals(String.valueOf(ap.mBSSID));
    }

    @Override
    public int hashCode() {
        return String.valueOf(mSSID).hashCode() * 31 + String.valueOf(mBSSID).hashCode();
    }

    @Override
    public String toString() {
        return mSSID + "(" + mBSSID + ")";
    }
}
