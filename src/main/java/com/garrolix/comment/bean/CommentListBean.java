package com.garrolix.comment.bean;

import java.util.List;

/**
 * A page of comments and the page size the server used.
 */
public class CommentListBean {
    private List<CommentBean> comments;
    private int pageSize;

    public List<CommentBean> getComments() {
        return comments;
    }

    public int getPageSize() {
        return pageSize;
    }
}
