package com.garrolix.comment.bean;

/**
 * The number of replies to a comment.
 */
public class CommentReplyCount {
    private int count;

    public int getCount() {
        return count;
    }
}
