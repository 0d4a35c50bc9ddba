package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentResult;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;

/**
 * Loads a page of a news item's comments.
 */
public class GetCommentTask extends CommentTask<CommentResult> {

    public GetCommentTask(String newsId, String uhid, int page, Observer observer) {
        super(WkFeedServer.CMT_LIST_PID, CommentResult.class, observer, newsId, uhid);
        put("page", page);
    }
}
