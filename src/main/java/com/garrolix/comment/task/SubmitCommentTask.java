package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentSubmitResult;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;

/**
 * Submits a comment on a news item.
 */
public class SubmitCommentTask extends CommentTask<CommentSubmitResult> {

    public SubmitCommentTask(String newsId, String uhid, String content, Observer observer) {
        super(WkFeedServer.CMT_SUBMIT_PID, CommentSubmitResult.class, observer, newsId, uhid);
        put("content", content);
    }
}
