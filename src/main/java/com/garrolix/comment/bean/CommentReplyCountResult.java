/*
 * Wraps a reply-count response for one comment, adding a CommentReplyCount payload to the base
 * result status.
 */
package com.garrolix.comment.bean;

/**
 * 评论回复数量请求结果
 */

public class CommentReplyCountResult extends CommentBaseResult {

    private CommentReplyCount result;

    public CommentReplyCount getResult() {
        return result;
    }

    public void setResult(CommentReplyCount result) {
        this.result = result;
    }

    /**
     * Falls back to 0 when the payload is missing.
     */
    public int getCount() {
        return result != null ? result.getCount() : 0;
    }
}
