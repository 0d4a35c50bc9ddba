package com.garrolix.comment.task;

import com.garrolix.comment.bean.CommentBaseResult;
import com.garrolix.feed.core.WkFeedServer;

/**
 * Reports a comment with a reason (rst) and a description.
 */
public class ReportCommentTask extends CommentTask<CommentBaseResult> {

    public ReportCommentTask(String newsId, String uhid, String cmtId, String rst, String desc) {
        super(WkFeedServer.CMT_REPORT_PID, CommentBaseResult.class, null, newsId, uhid);
        put("cmtId", cmtId);
        put("rst", rst);
        put("desc", desc);
    }
}
