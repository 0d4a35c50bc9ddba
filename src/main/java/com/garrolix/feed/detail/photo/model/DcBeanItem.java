package com.garrolix.feed.detail.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrolix.feed.core.Keepable;

/** One tracking URL of a DcBean. */
public class DcBeanItem implements Parcelable, Keepable {
    private String url;

    public DcBeanItem() {
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    DcBeanItem(Parcel in) {
        url = in.readString();
    }

    public static final Creator<DcBeanItem> CREATOR = new Creator<DcBeanItem>() {
        @Override
        public DcBeanItem createFromParcel(Parcel source) {
            return new DcBeanItem(source);
        }

        @Override
        public DcBeanItem[] newArray(int size) {
            return new DcBeanItem[size];
        }
    };
}
