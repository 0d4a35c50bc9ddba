/*
 * Describes one installed app for selectable lists and can travel either through an Android Parcel
 * or through Java serialization. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two methods must change together.
 */
package com.nortaria.sjgj.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

public class InstalledAppInfo implements Parcelable, Serializable{
	private static final long serialVersionUID = -8007613659196660224L;
	
	/**
	 * Marked transient, so Java serialization skips applicationInfo and icon; only the Parcel path
	 * carries applicationInfo, and icon crosses neither path.
	 */
	public transient ApplicationInfo applicationInfo;
	public transient Drawable icon;
	public String appName;
	public String pkgName;
	public String pinyin;
	public String versionName;
	public File file;
	public long fileSize;
	public boolean isSelected;//选择状态
	public long lastUpdateDate;//文件(数据)最后修改日期
	
	public InstalledAppInfo() {
		
	}

    /**
     * Restores applicationInfo, appName, pkgName, versionName, fileSize and isSelected; pinyin,
     * file, lastUpdateDate and icon come back at their defaults.
     */
    protected InstalledAppInfo(Parcel in) {
        applicationInfo = (ApplicationInfo) in.readParcelable(ApplicationInfo.class.getClassLoader());
        appName = in.readString();
        pkgName = in.readString();
        versionName = in.readString();
        fileSize = in.readLong();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(applicationInfo, flags);
        dest.writeString(appName);
        dest.writeString(pkgName);
        dest.writeString(versionName);
        dest.writeLong(fileSize);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<InstalledAppInfo> CREATOR = new Creator<InstalledAppInfo>() {
        @Override
        public InstalledAppInfo createFromParcel(Parcel in) {
            return new InstalledAppInfo(in);
        }

        @Override
        public InstalledAppInfo[] newArray(int size) {
            return new InstalledAppInfo[size];
        }
    };
}
