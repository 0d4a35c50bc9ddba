/*
 * Wraps a comment-page response over a CommentListBean payload.
 */
package com.garrolix.comment.bean;

import java.util.List;

/**
 * 评论结果
 */

public class CommentResult extends CommentBaseResult {
    private CommentListBean result;

    public CommentListBean getResult() {
        return result;
    }

    public void setResult(CommentListBean result) {
        this.result = result;
    }

    public List<CommentBean> getComments() {
        return result != null ? result.getComments() : null;
    }

    /**
     * Finished only on success with no payload, no list, or fewer comments than pageSize; e.g.
     * pageSize 10 with 10 comments is not finished.
     */
    public boolean isLoadAll() {
        return isSuccess()
                && (result == null || result.getComments() == null || result.getComments().size() < result.getPageSize());
    }
}
