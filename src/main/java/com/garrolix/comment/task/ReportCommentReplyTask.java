package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentBaseResult;
import com.garrolix.feed.core.WkFeedServer;

/**
 * Reports a reply with a reason (rst) and a description.
 */
public class ReportCommentReplyTask extends CommentTask<CommentBaseResult> {

    public ReportCommentReplyTask(String newsId, String uhid, String replyId, String rst, String desc) {
        super(WkFeedServer.REPLY_REPORT_PID, CommentBaseResult.class, null, newsId, uhid);
        put("replyId", replyId);
        put("rst", rst);
        put("desc", desc);
    }
}
