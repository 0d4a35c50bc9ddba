/*
 * Holds one page of replies: hot replies, regular replies, message replies, the page size and the
 * parent comment as a CommentNews.
 */
package com.garrolix.comment.bean;

import java.util.List;

public class CommentReplyListBean {
    private List<CommentReplyBean> hots;
    private List<CommentReplyBean> comments;
    private List<CommentReplyBean> msgReplys;
    private int pageSize;

    private CommentNews cmt;

    public List<CommentReplyBean> getHots() {
        return hots;
    }

    public void setHots(List<CommentReplyBean> hots) {
        this.hots = hots;
    }

    public List<CommentReplyBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentReplyBean> comments) {
        this.comments = comments;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<CommentReplyBean> getMsgReplys() {
        return msgReplys;
    }

    public void setMsgReplys(List<CommentReplyBean> msgReplys) {
        this.msgReplys = msgReplys;
    }

    public CommentNews getCmt() {
        return cmt;
    }

    public void setCmt(CommentNews cmt) {
        this.cmt = cmt;
    }

    /**
     * Decides whether paging is finished. A null comments list counts as finished. Otherwise
     * regular and message replies are added together and compared with pageSize; hots are not
     * counted. E.g. pageSize 20 with 15 comments and 3 msgReplys gives 18 < 20, so finished, while
     * 17 and 3 give 20, so more pages are expected.
     */
    public boolean isLoadAll() {
        int count = 0, size = pageSize;
        if (comments != null) {
            count = comments.size();
        } else {
            return true;
        }
        int msgReplyCount = msgReplys != null ? msgReplys.size() : 0;
        count += msgReplyCount;
        return count < size;
    }
}
