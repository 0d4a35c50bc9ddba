package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentBaseResult;
import com.garrolix.feed.core.WkFeedServer;

/**
 * Deletes one's comment.
 */
public class DeleteCommentTask extends CommentTask<CommentBaseResult> {

    public DeleteCommentTask(String newsId, String uhid, String cmtId) {
        super(WkFeedServer.CMT_DELETE_PID, CommentBaseResult.class, null, newsId, uhid);
        put("cmtId", cmtId);
    }
}
