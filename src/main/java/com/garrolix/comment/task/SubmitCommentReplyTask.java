package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentReplySubmitResult;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;

/**
 * Submits a reply to a comment, quoting the comment or reply quoteId.
 */
public class SubmitCommentReplyTask extends CommentTask<CommentReplySubmitResult> {

    public SubmitCommentReplyTask(String newsId, String uhid, String cmtId, String content, String quoteId, int quoteType, Observer observer) {
        super(WkFeedServer.REPLY_SUBMIT_PID, CommentReplySubmitResult.class, observer, newsId, uhid);
        put("cmtId", cmtId);
        put("content", content);
        put("quoteId", quoteId);
        put("quoteType", quoteType);
    }
}
