package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentBaseResult;
import com.garrolix.feed.core.WkFeedServer;

/**
 * Likes a comment, or takes the like back (isCancel 1).
 */
public class LikeCommentTask extends CommentTask<CommentBaseResult> {

    public LikeCommentTask(String newsId, String uhid, String cmtId, int isCancel) {
        super(WkFeedServer.CMT_LIKE_PID, CommentBaseResult.class, null, newsId, uhid);
        put("cmtId", cmtId);
        put("isCancel", isCancel);
    }
}
