/*
 * Wraps a reply-page response. Its list and parent-comment getters forward to the
 * CommentReplyListBean payload, and each returns null when the payload is missing.
 */
package com.garrolix.comment.bean;

import java.util.List;

/**
 * 评论结果
 */

public class CommentReplyResult extends CommentBaseResult {
    private CommentReplyListBean result;

    public CommentReplyListBean getResult() {
        return result;
    }

    public void setResult(CommentReplyListBean result) {
        this.result = result;
    }

    public List<CommentReplyBean> getHots() {
        return result != null ? result.getHots() : null;
    }

    public List<CommentReplyBean> getComments() {
        return result != null ? result.getComments() : null;
    }

    public List<CommentReplyBean> getMsgReplies() {
        return result != null ? result.getMsgReplys() : null;
    }

    public CommentNews getNews() {
        return result != null ? result.getCmt() : null;
    }

    /**
     * A failed request never counts as fully loaded, and a successful one with no payload does.
     */
    public boolean isLoadAll() {
        return isSuccess() && (result == null || result.isLoadAll());
    }

}
