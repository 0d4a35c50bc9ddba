package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentBaseResult;
import com.garrolix.feed.core.WkFeedServer;

/**
 * Deletes one's reply.
 */
public class DeleteCommentReplyTask extends CommentTask<CommentBaseResult> {

    public DeleteCommentReplyTask(String newsId, String uhid, String replyId) {
        super(WkFeedServer.REPLY_DELETE_PID, CommentBaseResult.class, null, newsId, uhid);
        put("replyId", replyId);
    }
}
