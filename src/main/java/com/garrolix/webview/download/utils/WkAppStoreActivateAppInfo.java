package com.garrolix.webview.download.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app to activate (open after install) as it crosses IDownloadInterface.
 */
public class WkAppStoreActivateAppInfo implements Parcelable {
    public String packageName;
    public String appName;
    public int status;

    public static final Creator<WkAppStoreActivateAppInfo> CREATOR = new Creator<WkAppStoreActivateAppInfo>() {
        @Override
        public WkAppStoreActivateAppInfo createFromParcel(Parcel in) {
            WkAppStoreActivateAppInfo info = new WkAppStoreActivateAppInfo();
            info.readFromParcel(in);
            return info;
        }

        @Override
        public WkAppStoreActivateAppInfo[] newArray(int size) {
            return new WkAppStoreActivateAppInfo[size];
        }
    };

    public void readFromParcel(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeInt(status);
    }
}
