package com.garrolix.feed.detail.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrolix.feed.core.Keepable;

import java.util.ArrayList;
import java.util.List;

/** The content of a recommended news item: {"title","url","imgs":[ImageBean]}. */
public class NewsContentBean implements Parcelable, Keepable {
    private String title;
    private String url;
    private List<ImageBean> imgs;

    public NewsContentBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    @Override
    public String toString() {
        return title + "," + url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeTypedList(imgs);
    }

    NewsContentBean(Parcel in) {
        title = in.readString();
        url = in.readString();
        imgs = new ArrayList<>();
        in.readTypedList(imgs, ImageBean.CREATOR);
    }

    public static final Creator<NewsContentBean> CREATOR = new Creator<NewsContentBean>() {
        @Override
        public NewsContentBean createFromParcel(Parcel source) {
            return new NewsContentBean(source);
        }

        @Override
        public NewsContentBean[] newArray(int size) {
            return new NewsContentBean[size];
        }
    };
}
