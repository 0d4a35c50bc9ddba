/*
 * Holds the comment id carried by a submit-comment payload.
 */
package com.garrolix.comment.bean;

/**
 * 提交评论正文
 */

public class CommentSubmit {
    private String cmtId;

    public String getCmtId() {
        return cmtId;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }
}
