/*
 * Wraps the response to submitting a reply and exposes the new reply's id.
 */
package com.garrolix.comment.bean;

/**
 * 提交回复
 */

public class CommentReplySubmitResult extends CommentBaseResult {

    private CommentReplySubmit result;

    public CommentReplySubmit getResult() {
        return result;
    }

    public void setResult(CommentReplySubmit result) {
        this.result = result;
    }

    /**
     * Returns an empty string rather than null when there is no payload.
     */
    public String getReplyId() {
        return result != null ? result.getReplyId() : "";
    }
}
