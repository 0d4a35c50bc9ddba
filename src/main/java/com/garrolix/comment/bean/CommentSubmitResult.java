/*
 * Wraps the response to submitting a comment.
 */
package com.garrolix.comment.bean;

/**
 * 提交评论
 */

public class CommentSubmitResult extends CommentBaseResult {

    private CommentSubmit result;

    public CommentSubmit getResult() {
        return result;
    }

    public void setResult(CommentSubmit result) {
        this.result = result;
    }

    /**
     * Returns an empty string, not null, when no payload arrived.
     */
    public String getCmtId() {
        return result != null ? result.getCmtId() : "";
    }
}
