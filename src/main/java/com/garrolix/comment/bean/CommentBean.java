/*
 * Holds one comment for display and for passing between Android components through a Parcel. Its
 * fields are filled either by the setters or by updateByCommentNews, which copies a CommentNews
 * and keeps a reference to it so the document getters can read the title, image and URL of the
 * commented item. writeToParcel and the Parcel constructor must list the fields in the same order.
 * The CommentNews reference is transient and is not parceled, so after unparcelling the document
 * getters return null and hasValidNewsInfo is false.
 */
package com.garrolix.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.utils.WkFeedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论内容
 */
public class CommentBean extends CommentBaseResult implements Parcelable {
    private String cmtId;
    private String content;
    private String uhid;
    private String nickName;
    private String headImg;
    private long cmtTime;
    private int likeCnt;
    private int replyCnt;
    private List<CommentHotReplyBean> hotReplys;
    private List<CommentQuoteReplyBean> quoteReplys;

    /**
     * Like state as an int flag, copied from CommentNews and parceled like the counts.
     */
    private int isLike;

    /**
     * Set by updateByCommentNews; transient, so Java serialization skips it, and writeToParcel
     * never writes it.
     */
    public transient CommentNews mCommentNews;

    /**
     * Public even though it also has a getter and setter; it is parceled last, after isLike.
     */
    public int isLinkToNews;

    public String getCmtId() {
        return cmtId;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUhid() {
        return uhid;
    }

    public void setUhid(String uhid) {
        this.uhid = uhid;
    }

    /**
     * Returns a name derived from nickName and uhid by WkFeedUtils.getNickName, not the raw field;
     * toString prints the raw nickName instead.
     */
    public String getNickName() {
        return WkFeedUtils.getNickName(nickName, uhid);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public long getCmtTime() {
        return cmtTime;
    }

    public void setCmtTime(long cmtTime) {
        this.cmtTime = cmtTime;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public int getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(int replyCnt) {
        this.replyCnt = replyCnt;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public boolean hasHotReplys() {
        return hotReplys != null && hotReplys.size() > 0;
    }

    public List<CommentHotReplyBean> getHotReplys() {
        return hotReplys;
    }

    public void setHotReplys(List<CommentHotReplyBean> hotReplys) {
        this.hotReplys = hotReplys;
    }

    public List<CommentQuoteReplyBean> getQuoteReplys() {
        return quoteReplys;
    }

    public void setQuoteReplys(List<CommentQuoteReplyBean> quoteReplys) {
        this.quoteReplys = quoteReplys;
    }

    public int getIsLinkToNews() {
        return isLinkToNews;
    }

    public void setIsLinkToNews(int isLinkToNews) {
        this.isLinkToNews = isLinkToNews;
    }

    /**
     * Copies every comment field from the given CommentNews and keeps it for the document getters.
     * A null argument only clears the kept reference and leaves the copied fields unchanged. An
     * empty uhid or nickName from the source is filled from the current user info in WkFeedServer,
     * so such a comment shows the logged-in user's id and name.
     */
    public void updateByCommentNews(CommentNews commentNews) {
        mCommentNews = commentNews;
        if (mCommentNews != null) {
            cmtId = StrUtil.nonNull(mCommentNews.getCmtId());
            cmtTime = mCommentNews.getCmtTime();
            uhid = mCommentNews.getUhid();
            nickName = mCommentNews.getNickName();
            likeCnt = mCommentNews.getLikeCnt();
            replyCnt = mCommentNews.getReplyCnt();
            isLike = mCommentNews.getIsLike();
            content = mCommentNews.getContent();
            headImg = mCommentNews.getHeadImg();

            if (TextUtils.isEmpty(uhid)) {
                uhid = WkFeedServer.getUserInfo().mUHID;
            }
            if (TextUtils.isEmpty(nickName)) {
                nickName = WkFeedServer.getUserInfo().mNickName;
            }
        }
    }

    public String getDocImg() {
        return mCommentNews != null ? mCommentNews.getDocImg() : null;
    }

    public String getDocTitle() {
        return mCommentNews != null ? mCommentNews.getDocTitle() : null;
    }

    public String getDocUrl() {
        return mCommentNews != null ? mCommentNews.getDocUrl() : null;
    }

    /**
     * True only when a CommentNews is attached, its docUrl is non-empty, and at least one of
     * docImg or docTitle is non-empty; e.g. a URL with a title but no image passes, while a title
     * and image with no URL fails.
     */
    public boolean hasValidNewsInfo() {
        return (mCommentNews != null)
                && (!TextUtils.isEmpty(mCommentNews.getDocUrl()))
                && ((!TextUtils.isEmpty(mCommentNews.getDocImg()) || (!TextUtils.isEmpty(mCommentNews.getDocTitle()))));
    }

    public CommentBean() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. cmtTime comes back as a string and is
     * parsed with Long.valueOf, so a written 1500 travels as "1500".
     */
    protected CommentBean(Parcel in) {
        cmtId = in.readString();
        content = in.readString();
        uhid = in.readString();
        nickName = in.readString();
        headImg = in.readString();
        cmtTime = Long.valueOf(in.readString());
        likeCnt = in.readInt();
        replyCnt = in.readInt();
        // readArrayList needs the element class loader so the nested Parcelable replies can be
        // rebuilt through their CREATOR.
        hotReplys = in.readArrayList(CommentHotReplyBean.class.getClassLoader());
        quoteReplys = in.readArrayList(CommentQuoteReplyBean.class.getClassLoader());
        isLike = in.readInt();
        isLinkToNews = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmtId);
        dest.writeString(content);
        dest.writeString(uhid);
        dest.writeString(nickName);
        dest.writeString(headImg);
        // Written as a decimal string to match the Long.valueOf parse in the Parcel constructor;
        // changing only one side breaks unparcelling.
        dest.writeString("" + cmtTime);
        dest.writeInt(likeCnt);
        dest.writeInt(replyCnt);
        // A null list is replaced with an empty list on the bean itself before writing, so the
        // reader always gets a list, and this object's getters stop returning null once it has
        // been parceled.
        if (null == hotReplys) {
            hotReplys = new ArrayList<>();
        }
        dest.writeList(hotReplys);
        if (null == quoteReplys) {
            quoteReplys = new ArrayList<>();
        }
        dest.writeList(quoteReplys);
        dest.writeInt(isLike);
        dest.writeInt(isLinkToNews);
    }

    @Override
    public String toString() {
        return nickName + " " + uhid + " " + content;
    }

    /**
     * Android uses this CREATOR to rebuild beans and arrays of beans when reading a Parcel.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
