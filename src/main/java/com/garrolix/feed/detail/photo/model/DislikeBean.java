package com.garrolix.feed.detail.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrolix.feed.core.Keepable;

/** A reason to dislike a news item. */
public class DislikeBean implements Parcelable, Keepable {
    private String id;
    private String text;

    public DislikeBean() {
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
    }

    DislikeBean(Parcel in) {
        id = in.readString();
        text = in.readString();
    }

    public static final Creator<DislikeBean> CREATOR = new Creator<DislikeBean>() {
        @Override
        public DislikeBean createFromParcel(Parcel source) {
            return new DislikeBean(source);
        }

        @Override
        public DislikeBean[] newArray(int size) {
            return new DislikeBean[size];
        }
    };
}
