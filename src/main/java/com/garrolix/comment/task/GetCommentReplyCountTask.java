package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentReplyCountResult;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;

/**
 * Counts the replies to a comment.
 */
public class GetCommentReplyCountTask extends CommentTask<CommentReplyCountResult> {

    public GetCommentReplyCountTask(String newsId, String uhid, String cmtId, Observer observer) {
        super(WkFeedServer.REPLY_COUNT_PID, CommentReplyCountResult.class, observer, newsId, uhid);
        put("cmtId", cmtId);
    }
}
