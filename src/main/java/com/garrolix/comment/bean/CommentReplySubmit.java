package com.garrolix.comment.bean;

/**
 * The id the server gave a submitted reply.
 */
public class CommentReplySubmit {
    private String replyId;

    public String getReplyId() {
        return replyId;
    }
}
