/*
 * Wraps a comment-count response: a CommentCount payload next to the status fields of
 * CommentBaseResult.
 */
package com.garrolix.comment.bean;

/**
 * 评论数量请求结果
 */

public class CommentCountResult extends CommentBaseResult {

    private CommentCount result;

    public CommentCount getResult() {
        return result;
    }

    public void setResult(CommentCount result) {
        this.result = result;
    }

    /**
     * Returns 0 when no payload was parsed.
     */
    public int getCount() {
        return result != null ? result.getCount() : 0;
    }
}
