/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): one junk entry (a file, a
 * folder or an app's group of folders). An app's group keeps its folders in bundle "subList".
 */
package com.qihoo.cleandroid.sdk.i.trashclear;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class TrashInfo implements Parcelable {
    public int type;
    public int dataType;
    public int clearType;
    public String packageName;
    public String desc;
    public String path;
    public String clearAdvice;
    public long count;
    public long size;
    public boolean isSelected;
    public boolean isInWhiteList;
    public Bundle bundle;

    public TrashInfo() {
    }

    protected TrashInfo(Parcel in) {
        type = in.readInt();
        dataType = in.readInt();
        clearType = in.readInt();
        packageName = in.readString();
        desc = in.readString();
        path = in.readString();
        clearAdvice = in.readString();
        count = in.readLong();
        size = in.readLong();
        isSelected = in.readInt() != 0;
        isInWhiteList = in.readInt() != 0;
        bundle = in.readBundle(TrashInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(dataType);
        dest.writeInt(clearType);
        dest.writeString(packageName);
        dest.writeString(desc);
        dest.writeString(path);
        dest.writeString(clearAdvice);
        dest.writeLong(count);
        dest.writeLong(size);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(isInWhiteList ? 1 : 0);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrashInfo> CREATOR = new Creator<TrashInfo>() {
        @Override
        public TrashInfo createFromParcel(Parcel in) {
            return new TrashInfo(in);
        }

        @Override
        public TrashInfo[] newArray(int size) {
            return new TrashInfo[size];
        }
    };
}
