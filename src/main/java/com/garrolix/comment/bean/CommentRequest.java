/*
 * Static entry points for every comment operation. Each call builds a fresh task object from its
 * arguments, starts it with executeOnExecutor on the executor returned by TaskMgr.getExecutor(1),
 * and returns without waiting. Queries and submissions deliver their outcome to the Observer
 * passed in. Delete, like and report calls take no Observer, so their callers get no result back
 * from here. uhid is passed through unchanged and, unlike newsId and the ids, is not marked
 * @NonNull.
 */
package com.garrolix.comment.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrolix.comment.task.DeleteCommentReplyTask;
import com.garrolix.comment.task.DeleteCommentTask;
import com.garrolix.comment.task.GetCommentCountTask;
import com.garrolix.comment.task.GetCommentReplyCountTask;
import com.garrolix.comment.task.GetCommentReplyTask;
import com.garrolix.comment.task.GetCommentTask;
import com.garrolix.comment.task.LikeCommentReplyTask;
import com.garrolix.comment.task.LikeCommentTask;
import com.garrolix.comment.task.ReportCommentReplyTask;
import com.garrolix.comment.task.ReportCommentTask;
import com.garrolix.comment.task.SubmitCommentReplyTask;
import com.garrolix.comment.task.SubmitCommentTask;
import com.garrolix.feed.core.listener.Observer;
import com.garrolix.feed.core.manager.TaskMgr;

public class CommentRequest {

    public static void getCommentCount(@NonNull String newsId, String uhid, @NonNull Observer observer) {
        new GetCommentCountTask(newsId, uhid, observer).executeOnExecutor(TaskMgr.getExecutor(1));
    }

    public static void getCommentReplyCount(@NonNull String newsId, String uhid, @NonNull String cmtId, @NonNull Observer observer) {
        new GetCommentReplyCountTask(newsId, uhid, cmtId, observer).executeOnExecutor(TaskMgr.getExecutor(1));
    }

    /**
     * page is passed to GetCommentTask unchanged; CommentResult.isLoadAll is the check for when to
     * stop asking for further pages.
     */
    public static void getComment(@NonNull String newsId, String uhid, int page, @NonNull Observer observer) {
        new GetCommentTask(newsId, uhid, page, observer).executeOnExecutor(TaskMgr.getExecutor(1));
    }

    public static void getCommentReply(@NonNull String newsId, String uhid, @NonNull String cmtId, @Nullable String replyId, int page, @NonNull Observer observer) {
        new GetCommentReplyTask(newsId, uhid, cmtId, replyId, page, observer).executeOnExecutor(TaskMgr.getExecutor(1));
    }

    public static void submitComment(@NonNull String newsId, String uhid,
                                     @NonNull String content, @NonNull Observer observer) {
        new SubmitCommentTask(newsId, uhid, content, observer).executeOnExecutor(TaskMgr.getExecutor(1));
    }

    /**
     * quoteId and quoteType go to SubmitCommentReplyTask as given; quoteId carries no nullness
     * annotation.
     */
    public static void submitCommentReply(@NonNull String newsId, String uhid,
                                          @NonNull String cmtId, @NonNull String content, String quoteId,
                                          int quoteType, @NonNull Observer observer) {
        new SubmitCommentReplyTask(newsId, uhid, cmtId, content, quoteId, quoteType, observer)
                .executeOnExecutor(TaskMgr.getExecutor(1));
    }

    public static void deleteComment(@NonNull String newsId, String uhid, @NonNull String cmtId) {
        new DeleteCommentTask(newsId, uhid, cmtId)
                .executeOnExecutor(TaskMgr.getExecutor(1));
    }

    public static void deleteCommentReply(@NonNull String newsId, String uhid, @NonNull String replyId) {
        new DeleteCommentReplyTask(newsId, uhid, replyId)
                .executeOnExecutor(TaskMgr.getExecutor(1));
    }

    /**
     * isCancel is an int passed straight to LikeCommentTask with no value check here, and
     * likeCommentReply does the same.
     */
    public static void likeComment(@NonNull String newsId, String uhid, @NonNull String cmtId, int isCancel) {
        new LikeCommentTask(newsId, uhid, cmtId, isCancel)
                .executeOnExecutor(TaskMgr.getExecutor(1));
    }

    public static void likeCommentReply(@NonNull String newsId, String uhid, @NonNull String cmtId, @NonNull String replyId, int isCancel) {
        new LikeCommentReplyTask(newsId, uhid, cmtId, replyId, isCancel)
                .executeOnExecutor(TaskMgr.getExecutor(1));
    }

    /**
     * rst and desc are forwarded unchecked; reportCommentReply takes a replyId instead of a cmtId
     * but forwards in the same way.
     */
    public static void reportComment(@NonNull String newsId, String uhid, @NonNull String cmtId, String rst, String desc) {
        new ReportCommentTask(newsId, uhid, cmtId, rst, desc)
                .executeOnExecutor(TaskMgr.getExecutor(1));
    }

    public static void reportCommentReply(@NonNull String newsId, String uhid, @NonNull String replyId, String rst, String desc) {
        new ReportCommentReplyTask(newsId, uhid, replyId, rst, desc)
                .executeOnExecutor(TaskMgr.getExecutor(1));
    }
}
