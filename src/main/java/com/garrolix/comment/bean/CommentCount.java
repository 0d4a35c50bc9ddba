package com.garrolix.comment.bean;

/**
 * The number of comments of a news item.
 */
public class CommentCount {
    private int count;

    public int getCount() {
        return count;
    }
}
