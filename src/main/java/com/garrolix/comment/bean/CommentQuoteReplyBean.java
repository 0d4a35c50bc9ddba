/*
 * Holds one quoted reply attached to a comment, with Parcel support so CommentBean can carry its
 * quoteReplys list; it has the same fields and display-name rules as CommentHotReplyBean.
 */
package com.garrolix.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 引用回复
 */
public class CommentQuoteReplyBean implements Parcelable {
    private String uhid;
    private String nickName;
    private String content;

    public String getUhid() {
        return uhid;
    }

    public void setUhid(String uhid) {
        this.uhid = uhid;
    }

    /**
     * A non-empty nickName loses its fixed leading prefix if present. An empty one is replaced by
     * a fixed prefix plus the last six characters of uhid; e.g. uhid "12345678" yields "345678",
     * while a uhid of six or fewer characters is used whole.
     */
    public String getNickName() {
        String name = "";
        if (!TextUtils.isEmpty(nickName)) {
            name = nickName;
            if (name.startsWith("钥匙")) {
                name = name.substring("钥匙".length());
            }
        } else {
            int len = uhid.length();
            String uid = uhid;
            if (len > 6) {
                uid = uhid.substring(len - 6);
            }
            name = "用户" + uid;
        }
        return name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CommentQuoteReplyBean() {

    }

    /**
     * Field order must match writeToParcel: uhid, nickName, content.
     */
    protected CommentQuoteReplyBean(Parcel in) {
        uhid = in.readString();
        nickName = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uhid);
        dest.writeString(nickName);
        dest.writeString(content);
    }

    public static final Creator<CommentQuoteReplyBean> CREATOR = new Creator<CommentQuoteReplyBean>() {
        @Override
        public CommentQuoteReplyBean createFromParcel(Parcel in) {
            return new CommentQuoteReplyBean(in);
        }

        @Override
        public CommentQuoteReplyBean[] newArray(int size) {
            return new CommentQuoteReplyBean[size];
        }
    };
}
