/*
 * Holds the title, button type, button text and url of a related-content block, and can be passed
 * between Android components as a Parcelable.
 */
package com.garrolix.feed.detail.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrolix.feed.core.Keepable;

/**
 * obj for related
 */
public class AttachBean implements Parcelable,Keepable {

    /**
     *  title : 您可能还喜欢
     *  btnType : 2
     *  btnTxt : 查看更多
     *  url : xx
     */

    private String title;
    private String btnType;
    private String btnTxt;
    private String url;

    public AttachBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.btnType);
        dest.writeString(this.btnTxt);
        dest.writeString(this.url);
    }

    public AttachBean(Parcel in) {
        this.title = in.readString();
        this.btnType = in.readString();
        this.btnTxt = in.readString();
        this.url = in.readString();
    }

    public static final Creator<AttachBean> CREATOR = new Creator<AttachBean>() {
        @Override
        public AttachBean createFromParcel(Parcel source) {
            return new AttachBean(source);
        }

        @Override
        public AttachBean[] newArray(int size) {
            return size >= 0 ? new AttachBean[size] : null;
        }
    };
}
