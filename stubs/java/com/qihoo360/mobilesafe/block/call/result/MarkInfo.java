package com.qihoo360.mobilesafe.block.call.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the block engine's mark entry (outside SDK): a mark type and how many users set it.
 */
public class MarkInfo implements Parcelable {
    public String type;
    public int count;

    public MarkInfo() {
    }

    public MarkInfo(String type, int count) {
        this.type = type;
        this.count = count;
    }

    protected MarkInfo(Parcel in) {
        type = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MarkInfo> CREATOR = new Creator<MarkInfo>() {
        @Override
        public MarkInfo createFromParcel(Parcel in) {
            return new MarkInfo(in);
        }

        @Override
        public MarkInfo[] newArray(int size) {
            return new MarkInfo[size];
        }
    };
}
