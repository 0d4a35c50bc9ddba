package com.garrolix.comment.bean;

/**
 * A reply to a comment.
 */
public class CommentReplyBean {
    private String replyId;
    private String cmtId;
    private String content;
    private String uhid;
    private String nickName;
    private String headImg;
    private long cmtTime;
    private int likeCnt;
    private int isLike;

    public String getReplyId() {
        return replyId;
    }

    public String getCmtId() {
        return cmtId;
    }

    public String getContent() {
        return content;
    }

    public String getUhid() {
        return uhid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public long getCmtTime() {
        return cmtTime;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public int getIsLike() {
        return isLike;
    }
}
