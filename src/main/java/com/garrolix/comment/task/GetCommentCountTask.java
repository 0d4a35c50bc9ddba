package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentCountResult;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;

/**
 * Counts the comments of a news item.
 */
public class GetCommentCountTask extends CommentTask<CommentCountResult> {

    public GetCommentCountTask(String newsId, String uhid, Observer observer) {
        super(WkFeedServer.CMT_COUNT_PID, CommentCountResult.class, observer, newsId, uhid);
    }
}
