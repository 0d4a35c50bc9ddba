/*
 * Carries one comment together with the title, image and URL of the item it belongs to, as a plain
 * getter/setter object. CommentBean.updateByCommentNews copies the comment fields from it and
 * keeps the object for its document getters. CommentReplyListBean holds one as the parent comment
 * of a reply page.
 */
package com.garrolix.comment.bean;

import com.garrolix.feed.core.Keepable;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;

/**
 * 评论所用资讯
 */
public class CommentNews implements Keepable {
    private String cmtId;
    /**
     * 用户昵称
     */
    private String nickName;
    private String uhid;
    /**
     * Copied unchanged into CommentBean.cmtTime, which is later parceled as a decimal string.
     */
    private long cmtTime;
    private String headImg;

    private int likeCnt;
    private int replyCnt;
    private int isLike;
    private String content;

    /**
     * These three fields are not copied into CommentBean. CommentBean reads them through its kept
     * reference, and hasValidNewsInfo requires docUrl plus either docImg or docTitle.
     */
    private String docTitle;
    private String docImg;
    private String docUrl;

    /**
     * Transient, so Java serialization skips it.
     */
    transient public WkFeedNewsItemModel news;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDocImg() {
        return docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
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

    public String getCmtId() {
        return cmtId;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public String getUhid() {
        return uhid;
    }

    public void setUhid(String uhid) {
        this.uhid = uhid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCmtTime() {
        return cmtTime;
    }

    public void setCmtTime(long cmtTime) {
        this.cmtTime = cmtTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
