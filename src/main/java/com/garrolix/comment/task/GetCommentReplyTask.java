package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentReplyResult;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;

/**
 * Loads a page of the replies to a comment (replyId, when given, is the reply to start from).
 */
public class GetCommentReplyTask extends CommentTask<CommentReplyResult> {

    public GetCommentReplyTask(String newsId, String uhid, String cmtId, String replyId, int page, Observer observer) {
        super(WkFeedServer.REPLY_LIST_PID, CommentReplyResult.class, observer, newsId, uhid);
        put("cmtId", cmtId);
        put("replyId", replyId);
        put("page", page);
    }
}
