package com.garrolix.feed.detail.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrolix.feed.core.Keepable;

/** The author of a news item. */
public class AuthorBean implements Parcelable, Keepable {
    private String name;
    private String head;

    public AuthorBean() {
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(head);
    }

    AuthorBean(Parcel in) {
        name = in.readString();
        head = in.readString();
    }

    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
