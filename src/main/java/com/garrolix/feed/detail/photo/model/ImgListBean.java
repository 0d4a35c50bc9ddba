package com.garrolix.feed.detail.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrolix.feed.core.Keepable;

/**
 * Describes one image in a photo detail: the image itself, its caption text and the tracking lists
 * in a DcBean. The bean is Parcelable so it can cross Android component boundaries. toString
 * starts with the caption and then either the image or "null image".
 */
public class ImgListBean implements Parcelable, Keepable {

    /**
     * image : resLocal/http://a2.mzstatic.com/us/r30/Purple/v4/4d/cc/68/4dcc6838-6133-e52d-34f0-49b3d5a10629/icon60x60.png
     * desc : 阿大箭豪杰奥德赛安东尼撒阿节基本健康奥萨迪可按撒安居工程
     */

    private ImageBean image;
    private String desc;
    private DcBean dc;

    public ImgListBean() {
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DcBean getDc() {
        return dc;
    }

    public void setDc(DcBean dc) {
        this.dc = dc;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(desc);
        if (image == null) {
            sb.append(" null image");
        } else {
            sb.append(" image=").append(image);
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.dc, flags);
    }

    public ImgListBean(Parcel in) {
        this.desc = in.readString();
        this.image = in.readParcelable(ImageBean.class.getClassLoader());
        this.dc = in.readParcelable(DcBean.class.getClassLoader());
    }

    public static final Creator<ImgListBean> CREATOR = new Creator<ImgListBean>() {
        @Override
        public ImgListBean createFromParcel(Parcel source) {
            return new ImgListBean(source);
        }

        @Override
        public ImgListBean[] newArray(int size) {
            return size >= 0 ? new ImgListBean[size] : null;
        }
    };
}
