package com.garrolix.comment.bean;

import static com.garrolix.WebTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrolix.feed.core.listener.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class CommentRequestTest {

    /** Hears one request's result. */
    private static class Result implements Observer {
        Object data;
        boolean done;

        @Override
        public void update(Object data) {
            this.data = data;
            done = true;
        }

        @SuppressWarnings("unchecked")
        <T> T await() throws Exception {
            com.garrolix.WebTestSupport.await("comment reply", () -> done);
            return (T) data;
        }
    }

    @Before
    public void setUp() {
        LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
    }

    @Test
    public void commentsAndRepliesAreSubmittedCountedAndListed() throws Exception {
        String news = "n-comment-" + System.nanoTime();
        Result submit = new Result();
        CommentRequest.submitComment(news, "u1", "first!", submit);
        CommentSubmitResult submitted = submit.await();
        assertTrue(submitted.isSuccess());
        String cmtId = submitted.getCmtId();

        Result count = new Result();
        CommentRequest.getCommentCount(news, "u1", count);
        assertEquals(1, count.<CommentCountResult>await().getCount());

        Result reply = new Result();
        CommentRequest.submitCommentReply(news, "u2", cmtId, "welcome", null, 0, reply);
        assertTrue(reply.<CommentReplySubmitResult>await().isSuccess());

        // a like has no observer: the next list shows it
        CommentRequest.likeComment(news, "u2", cmtId, 0);
        final Result[] list = new Result[1];
        await("liked comment", () -> {
            if (list[0] == null || list[0].done) {
                CommentResult page = list[0] == null ? null : (CommentResult) list[0].data;
                if (page != null && page.getComments().get(0).getLikeCnt() == 1) {
                    return true;
                }
                list[0] = new Result();
                CommentRequest.getComment(news, "u2", 1, list[0]);
            }
            return false;
        });
        CommentResult page = (CommentResult) list[0].data;
        assertEquals("first!", page.getComments().get(0).getContent());
        assertEquals(1, page.getComments().get(0).getIsLike());
        assertEquals(1, page.getComments().get(0).getReplyCnt());
        assertTrue(page.isLoadAll());

        Result replies = new Result();
        CommentRequest.getCommentReply(news, "u1", cmtId, null, 1, replies);
        CommentReplyResult replyPage = replies.await();
        assertEquals(1, replyPage.getComments().size());
        assertEquals(cmtId, replyPage.getNews().getCmtId());
    }

    @Test
    public void refusedRequestsAreNoSuccess() throws Exception {
        Result empty = new Result();
        CommentRequest.submitComment("n1001", "u1", "   ", empty);
        assertFalse(empty.<CommentSubmitResult>await().isSuccess());

        Result noComment = new Result();
        CommentRequest.getCommentReplyCount("n1001", "u1", "no-such-comment", noComment);
        CommentReplyCountResult count = noComment.await();
        assertFalse(count.isSuccess());
        assertEquals(0, count.getCount());
    }
}
