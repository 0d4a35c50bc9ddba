package com.garrolix.browser.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garrolix.comment.bean.CommentBean;
import com.garrolix.comment.bean.CommentRequest;
import com.garrolix.comment.bean.CommentResult;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;

/**
 * Holds a news page's web view and its comment list. The list is loaded page by page once the
 * article has loaded; toggleCommentList switches between the article and the list (the scroll
 * listener hears when the article is hidden). It also measures how much of the article was seen.
 */
public class WkDetailWrapperLayout extends FrameLayout {

    public interface ScrollListener {
        void stateChange(boolean isHide);
    }

    private View mWebView;
    private WKDetailBottomRecyclerView mRecycler;
    private ScrollListener mScrollListener;
    private WkFeedNewsItemModel mNewsItemModel;
    private boolean mNeedShowComment;
    private boolean mWebLoaded;
    private boolean mShowingComments;
    private boolean mLoading;
    private int mPage;
    private int mMaxWebScroll;
    private long mCommentShowTime;

    public WkDetailWrapperLayout(Context context) {
        super(context);
    }

    public WkDetailWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerChildren(View webView, WKDetailBottomRecyclerView recycler) {
        mWebView = webView;
        mRecycler = recycler;
        recycler.setVisibility(GONE);
        recycler.setLoadMoreListener(new WKDetailBottomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                load(mPage + 1);
            }
        });
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public void toggleCommentList() {
        if (mRecycler == null || mWebView == null) {
            return;
        }
        mShowingComments = !mShowingComments;
        if (mShowingComments) {
            trackWebScroll();
        }
        mRecycler.setVisibility(mShowingComments ? VISIBLE : GONE);
        mWebView.setVisibility(mShowingComments ? GONE : VISIBLE);
        if (mShowingComments) {
            mRecycler.bringToFront();
        }
        if (mScrollListener != null) {
            mScrollListener.stateChange(mShowingComments);
        }
    }

    public void insertComment(CommentBean comment) {
        if (mRecycler != null) {
            mRecycler.insertComment(comment);
        }
    }

    public void setNeedShowComment(boolean need) {
        mNeedShowComment = need;
    }

    public boolean needShowComment() {
        return mNeedShowComment;
    }

    /** A page that is no news item: no comments. */
    public void reset() {
        mNeedShowComment = false;
        mPage = 0;
        if (mRecycler != null) {
            mRecycler.setComments(null, false, true);
        }
        if (mShowingComments) {
            toggleCommentList();
        }
    }

    public void setWebViewLoadFinish(boolean finished) {
        boolean first = finished && !mWebLoaded;
        mWebLoaded = finished;
        if (first && mNeedShowComment && mPage == 0) {
            loadData();
        }
    }

    public void onDestroy() {
        mNewsItemModel = null;
    }

    public void onWebPageStart() {
        mWebLoaded = false;
        mMaxWebScroll = 0;
    }

    /** Loads the first page of the item's comments. */
    public void loadData() {
        load(1);
    }

    private void load(final int page) {
        if (mNewsItemModel == null || mLoading) {
            return;
        }
        mLoading = true;
        final WkFeedNewsItemModel model = mNewsItemModel;
        CommentRequest.getComment(model.getId(), WkFeedServer.getUserInfo().mUHID, page, new Observer() {
            @Override
            public void update(Object data) {
                if (mNewsItemModel != null && model.getId().equals(mNewsItemModel.getId())) {
                    mLoading = false;
                }
                CommentResult result = (CommentResult) data;
                if (model != mNewsItemModel || result == null || !result.isSuccess() || mRecycler == null) {
                    return;
                }
                mPage = page;
                mRecycler.setComments(result.getComments(), page > 1, result.isLoadAll());
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
        trackWebScroll();
    }

    private void trackWebScroll() {
        if (mWebView != null && mWebView.getScrollY() > mMaxWebScroll) {
            mMaxWebScroll = mWebView.getScrollY();
        }
    }

    /** The part of the article seen, in percent of its height: "0" to "100". */
    public String getViewedPercent() {
        if (!(mWebView instanceof WebView)) {
            return "0";
        }
        trackWebScroll();
        WebView web = (WebView) mWebView;
        float content = web.getContentHeight() * web.getScale();
        if (content <= 0) {
            return "0";
        }
        int percent = (int) ((mMaxWebScroll + web.getHeight()) * 100 / content);
        return String.valueOf(Math.min(100, percent));
    }

    public void setNewsData(WkFeedNewsItemModel model) {
        boolean changed = mNewsItemModel == null || !model.getId().equals(mNewsItemModel.getId());
        mNewsItemModel = model;
        if (changed) {
            mPage = 0;
            mLoading = false;
            if (mRecycler != null) {
                mRecycler.setComments(null, false, true);
            }
            if (mWebLoaded && mNeedShowComment) {
                loadData();
            }
        }
    }

    /** Counts the comment page reported back: the item's comment count, and its likes. */
    public void updateComment(int sum, int like) {
        if (mNewsItemModel != null && sum >= 0) {
            mNewsItemModel.setCommentCnt(sum);
        }
    }

    /** Adds the time spent on the comment page. */
    public void addShowTime(long time) {
        mCommentShowTime += time;
    }

    long getCommentShowTime() {
        return mCommentShowTime;
    }
}
