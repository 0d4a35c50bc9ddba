package com.elbebex.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The app's access point (SSID, BSSID, security type 0 open, 1 WEP, 2 PSK, 3 EAP, and RSSI,
 * Integer.MAX_VALUE while unknown) as the SDK passes it around, in parcels too.
 */
public class WkAccessPoint extends com.garrolix.core.model.WkAccessPoint implements Parcelable {

    public WkAccessPoint(String ssid, String bssid, int security) {
        super(ssid, bssid);
        mSecurity = security;
        mRSSI = Integer.MAX_VALUE;
    }

    public WkAccessPoint(WkAccessPoint ap) {
        this(ap.mSSID, ap.mBSSID, ap.mSecurity);
        mRSSI = ap.mRSSI;
    }

    public int getRssi() {
        return mRSSI;
    }

    public void setRssi(int rssi) {
        mRSSI = rssi;
    }

    /** Same access point: equal SSID, BSSID (ignoring case) and security. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WkAccessPoint)) {
            return false;
        }
        WkAccessPoint ap = (WkAccessPoint) o;
        return TextUtils.equals(mSSID, ap.mSSID) && mSecurity == ap.mSecurity
                && (mBSSID == null ? ap.mBSSID == null : mBSSID.equalsIgnoreCase(ap.mBSSID));
    }

    @Override
    public int hashCode() {
        return (mSSID == null ? 0 : mSSID.hashCode()) * 31 + mSecurity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSSID);
        dest.writeString(mBSSID);
        dest.writeInt(mSecurity);
        dest.writeInt(mRSSI);
    }

    public static final Creator<WkAccessPoint> CREATOR = new Creator<WkAccessPoint>() {
        @Override
        public WkAccessPoint createFromParcel(Parcel in) {
            WkAccessPoint ap = new WkAccessPoint(in.readString(), in.readString(), in.readInt());
            ap.mRSSI = in.readInt();
            return ap;
        }

        @Override
        public WkAccessPoint[] newArray(int size) {
            return new WkAccessPoint[size];
        }
    };
}
