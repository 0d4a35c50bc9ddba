package com.garrolix.webview.download.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app-store download as it crosses IDownloadInterface.
 */
public class WkAppStoreApkInfo implements Parcelable {
    public String hid;
    public String packageName;
    public String appName;
    public String url;
    public long downloadId;
    public int status;

    public static final Creator<WkAppStoreApkInfo> CREATOR = new Creator<WkAppStoreApkInfo>() {
        @Override
        public WkAppStoreApkInfo createFromParcel(Parcel in) {
            WkAppStoreApkInfo info = new WkAppStoreApkInfo();
            info.readFromParcel(in);
            return info;
        }

        @Override
        public WkAppStoreApkInfo[] newArray(int size) {
            return new WkAppStoreApkInfo[size];
        }
    };

    public void readFromParcel(Parcel in) {
        hid = in.readString();
        packageName = in.readString();
        appName = in.readString();
        url = in.readString();
        downloadId = in.readLong();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hid);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(url);
        dest.writeLong(downloadId);
        dest.writeInt(status);
    }
}
