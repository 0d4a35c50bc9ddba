package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentBaseResult;
import com.garrolix.feed.core.WkFeedServer;

/**
 * Likes a reply, or takes the like back (isCancel 1).
 */
public class LikeCommentReplyTask extends CommentTask<CommentBaseResult> {

    public LikeCommentReplyTask(String newsId, String uhid, String cmtId, String replyId, int isCancel) {
        super(WkFeedServer.REPLY_LIKE_PID, CommentBaseResult.class, null, newsId, uhid);
        put("cmtId", cmtId);
        put("replyId", replyId);
        put("isCancel", isCancel);
    }
}
