package com.garrolix.browser.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolix.comment.bean.CommentBean;
import com.garrolix.feed.R;

import org.belvodor.android.BLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list under a news article: its comments, newest submitted first, and a last row that loads
 * the next page.
 */
public class WKDetailBottomRecyclerView extends RecyclerView {

    interface LoadMoreListener {
        void onLoadMore();
    }

    private final List<CommentBean> mComments = new ArrayList<>();
    private WkBrowserMainView mMainView;
    private boolean mLoadAll = true;
    private LoadMoreListener mLoadMoreListener;

    public WKDetailBottomRecyclerView(Context context) {
        this(context, null);
    }

    public WKDetailBottomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new CommentAdapter());
    }

    public void setMainView(WkBrowserMainView mainView) {
        mMainView = mainView;
    }

    void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    List<CommentBean> getComments() {
        return mComments;
    }

    void setComments(List<CommentBean> comments, boolean append, boolean loadAll) {
        if (!append) {
            mComments.clear();
        }
        if (comments != null) {
            mComments.addAll(comments);
        }
        mLoadAll = loadAll;
        getAdapter().notifyDataSetChanged();
    }

    void insertComment(CommentBean comment) {
        mComments.add(0, comment);
        getAdapter().notifyDataSetChanged();
    }

    private class CommentAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int pad = BLUtils.dip2px(parent.getContext(), 12);
            view.setPadding(pad, pad, pad, pad);
            view.setTextColor(Color.DKGRAY);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            if (position == mComments.size()) {
                view.setText(R.string.comment_load_more);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        if (mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMore();
                        }
                    }
                });
                return;
            }
            CommentBean comment = mComments.get(position);
            view.setOnClickListener(null);
            view.setText(comment.getNickName() + ": " + comment.getContent()
                    + (comment.getLikeCnt() > 0 ? "  ♥" + comment.getLikeCnt() : ""));
        }

        @Override
        public int getItemCount() {
            return mComments.size() + (mLoadAll ? 0 : 1);
        }
    }
}
