package com.garrolix.comment.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolix.comment.bean.CommentBean;
import com.garrolix.comment.bean.CommentCountResult;
import com.garrolix.comment.bean.CommentRequest;
import com.garrolix.comment.bean.CommentSubmitResult;
import com.garrolix.feed.R;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedUserInfo;
import com.garrolix.feed.core.utils.WkFeedUtils;

import org.belvodor.android.BLUtils;

/**
 * The bar under a news page: write a comment, the comment count (bubble), favourite and share.
 * It counts the item's comments and submits what the editor sends.
 */
public class CommentToolBar extends LinearLayout {

    public interface OnSubmitListener {
        void onSubmitSuc(CommentBean comment);
    }

    public interface OnForbidListener {
        void onForbidComment(boolean isForbidden);
    }

    private final TextView mWrite;
    private final TextView mBubble;
    private final TextView mFavor;
    private final TextView mShare;
    private CommentEditView mEditView;
    private OnSubmitListener mSubmitListener;
    private OnForbidListener mForbidListener;
    private WkFeedNewsItemModel mNewsItemModel;
    private int mCommentCount;
    private boolean mFavorState;

    public CommentToolBar(Context context) {
        this(context, null);
    }

    public CommentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        mWrite = item(R.string.comment_write, 2);
        mBubble = item(R.string.comment_count, 1);
        mFavor = item(R.string.comment_favor, 1);
        mShare = item(R.string.comment_share, 1);
        mWrite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditView != null) {
                    mEditView.showCommentLay("bottom");
                    if (mNewsItemModel != null) {
                        WKDcReport.reportWriteComment("bottom", mNewsItemModel);
                    }
                }
            }
        });
        mFavor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNewsItemModel != null) {
                    mNewsItemModel.setFaved(!mFavorState);
                    setFavorState(!mFavorState);
                    WkFeedUtils.addOrDeleteFav(getContext(), mNewsItemModel);
                }
            }
        });
        updateBubble();
    }

    private TextView item(int text, int weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        int pad = BLUtils.dip2px(getContext(), 10);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void registerCommentEditView(CommentEditView editView) {
        mEditView = editView;
        editView.setOnSendListener(new CommentEditView.OnSendListener() {
            @Override
            public void onSend(String content, String source) {
                submit(content, source);
            }
        });
    }

    public void setShareListener(OnClickListener listener) {
        mShare.setOnClickListener(listener);
    }

    public void setBubbleListener(OnClickListener listener) {
        mBubble.setOnClickListener(listener);
    }

    public boolean isHasComment() {
        return mCommentCount > 0;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        mSubmitListener = listener;
    }

    public void setOnForbidListener(OnForbidListener listener) {
        mForbidListener = listener;
    }

    /** Asks the server for the item's comment count; a refused request forbids commenting. */
    public void queryCommentCount() {
        if (mNewsItemModel == null || TextUtils.isEmpty(mNewsItemModel.getId())) {
            return;
        }
        final String newsId = mNewsItemModel.getId();
        CommentRequest.getCommentCount(newsId, WkFeedServer.getUserInfo().mUHID, new Observer() {
            @Override
            public void update(Object data) {
                if (mNewsItemModel == null || !newsId.equals(mNewsItemModel.getId())) {
                    return;
                }
                CommentCountResult result = (CommentCountResult) data;
                if (result != null && result.isSuccess()) {
                    mCommentCount = result.getCount();
                    updateBubble();
                }
                if (mForbidListener != null && result != null) {
                    mForbidListener.onForbidComment(!result.isSuccess());
                }
            }
        });
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setFavorState(boolean favor) {
        mFavorState = favor;
        mFavor.setText(favor ? R.string.comment_favored : R.string.comment_favor);
    }

    public void setNewsData(WkFeedNewsItemModel model) {
        boolean changed = mNewsItemModel == null || !TextUtils.equals(mNewsItemModel.getId(), model.getId());
        mNewsItemModel = model;
        if (changed) {
            mCommentCount = 0;
            updateBubble();
            queryCommentCount();
        }
    }

    private void updateBubble() {
        mBubble.setText(mCommentCount > 0 ? String.valueOf(mCommentCount) : getContext().getString(R.string.comment_count));
    }

    private void submit(final String content, String source) {
        if (mNewsItemModel == null) {
            return;
        }
        WKDcReport.reportSendComment(source == null ? "bottom" : source, mNewsItemModel);
        final WkFeedUserInfo user = WkFeedServer.getUserInfo();
        CommentRequest.submitComment(mNewsItemModel.getId(), user.mUHID, content, new Observer() {
            @Override
            public void update(Object data) {
                CommentSubmitResult result = (CommentSubmitResult) data;
                if (result == null || !result.isSuccess()) {
                    BLUtils.show(getContext(), getContext().getString(R.string.comment_submit_failed));
                    return;
                }
                CommentBean comment = new CommentBean();
                comment.setCmtId(result.getCmtId());
                comment.setContent(content);
                comment.setUhid(user.mUHID);
                comment.setNickName(user.mNickName);
                comment.setCmtTime(System.currentTimeMillis());
                mCommentCount++;
                updateBubble();
                if (mEditView != null) {
                    mEditView.clear();
                    mEditView.hideCommontLay();
                }
                if (mSubmitListener != null) {
                    mSubmitListener.onSubmitSuc(comment);
                }
            }
        });
    }
}
