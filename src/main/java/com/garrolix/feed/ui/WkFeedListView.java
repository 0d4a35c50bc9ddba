package com.garrolix.feed.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolix.feed.R;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.manager.WkFeedChannelLoader;
import com.garrolix.feed.core.manager.WkFeedDcManager;
import com.garrolix.feed.core.model.WkFeedEventParams;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.util.DimenUtils;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feed.ui.item.WkFeedAbsItemBaseView;
import com.garrolix.feed.ui.widget.WKFeedSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A channel's news list. It shows the loader's list, asks the loader for the next page when the
 * user scrolls to the end (the footer tells how that went), opens an item on a tap and reports the
 * items that come on screen.
 */
public class WkFeedListView extends ListView {

    /** Told when the list scrolls, with its first visible item. */
    public interface IScrollChangeListener {
        void onScrollChanged(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private WkFeedChannelLoader loader;
    private final NewsAdapter adapter = new NewsAdapter();
    private final TextView footer;
    private IScrollChangeListener scrollChangeListener;
    private boolean moreFailed;
    private boolean noMore;
    private boolean idleCheckPending;
    private boolean resumed;
    private boolean selected;
    private WKFeedSearchView searchHeader;
    private int searchState = -1;

    public WkFeedListView(Context context) {
        this(context, null);
    }

    public WkFeedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, DimenUtils.dp2px(12), 0, DimenUtils.dp2px(12));
        footer.setText(R.string.feed_loading_more);
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreFailed && loader != null) {
                    loader.loadMoreNews("retry");
                }
            }
        });
        addFooterView(footer, null, false);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof WkFeedNewsItemModel) {
                    openItem((WkFeedNewsItemModel) item);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    onScrollIdle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollChanged(first, visible, total);
                }
                if (loader != null && adapter.getCount() > 0 && !loader.isLoading() && !moreFailed && !noMore
                        && visible > 0 && first + visible >= total) {
                    loader.loadMoreNews("pullup");
                }
            }
        });
    }

    public void setLoader(WkFeedChannelLoader loader) {
        this.loader = loader;
        loader.setNewsAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setScrollChangeListener(IScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /** A tap: the news opens in the browser, a photo album in the photo viewer; both are reported. */
    private void openItem(WkFeedNewsItemModel model) {
        String channelId = loader != null ? loader.getChannelId() : "";
        model.setRead(true);
        if (model.isPhotoItem()) {
            WkFeedUtils.openPhotoDetailFromFeed(getContext(), model, channelId);
            return;
        }
        if (TextUtils.isEmpty(model.getLandingUrl())) {
            return;
        }
        WkFeedEventParams params = new WkFeedEventParams();
        params.mChannelId = channelId;
        params.mSingleModel = model;
        params.mAction = WkFeedNewsItemModel.ACTION_CLICK;
        WkFeedDcManager.getInstance().onEventDc(params);
        WKDcReport.reportNewsClick("lizard", channelId, model);
        WkFeedUtils.startBrowserActivity(getContext(), model, model.getLandingUrl(), channelId);
    }

    /** Reports the items now on screen that were not shown before, and lets the rows load pictures. */
    private void onScrollIdle() {
        if (!resumed || !selected) {
            return;
        }
        List<WkFeedNewsItemModel> shown = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WkFeedAbsItemBaseView) {
                WkFeedAbsItemBaseView row = (WkFeedAbsItemBaseView) child;
                row.onListScrollIdle();
                WkFeedNewsItemModel model = row.getNewsData();
                if (model != null && !model.isDcShow()
                        && model.getRenderTemplate() != WkFeedNewsItemModel.TYPE_LAST_READ) {
                    model.setDcShow(true);
                    shown.add(model);
                }
            }
        }
        String channelId = loader != null ? loader.getChannelId() : "";
        for (WkFeedNewsItemModel model : shown) {
            WkFeedEventParams params = new WkFeedEventParams();
            params.mChannelId = channelId;
            params.mSingleModel = model;
            params.mAction = WkFeedNewsItemModel.ACTION_REALSHOW;
            WkFeedDcManager.getInstance().onEventDc(params);
        }
        if (!shown.isEmpty()) {
            WkFeedEventParams flush = new WkFeedEventParams();
            flush.mAction = WkFeedNewsItemModel.ACTION_LIST_IDLE;
            WkFeedDcManager.getInstance().onEventDc(flush);
        }
    }

    /** The rows on screen are checked once the list has laid them out. */
    private void postScrollIdle() {
        idleCheckPending = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (idleCheckPending && getChildCount() > 0) {
            idleCheckPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    onScrollIdle();
                }
            });
        }
    }

    public void onResume() {
        resumed = true;
        postScrollIdle();
    }

    public void onPause() {
        resumed = false;
    }

    public void onSelected() {
        selected = true;
        postScrollIdle();
    }

    public void onUnSelected() {
        selected = false;
    }

    public void onLoadStart() {
        moreFailed = false;
        footer.setText(R.string.feed_loading_more);
        footer.setVisibility(VISIBLE);
    }

    /** The end of a load: a failed more-load leaves "tap to retry" in the footer. */
    public void onLoadFinish(int count) {
        if (count < 0 && adapter.getCount() > 0) {
            moreFailed = true;
            footer.setText(R.string.feed_load_more_failed);
            footer.setVisibility(VISIBLE);
        } else {
            noMore = count == 0;
            footer.setVisibility(adapter.getCount() > 0 ? VISIBLE : GONE);
            footer.setText(count == 0 ? R.string.feed_no_more : R.string.feed_loading_more);
        }
    }

    public void onNewsDataChanged(List<WkFeedNewsItemModel> list) {
        noMore = false;
        adapter.notifyDataSetChanged();
        postScrollIdle();
    }

    public void onLastestNewsReceived(int count, List<WkFeedNewsItemModel> list) {
        adapter.notifyDataSetChanged();
        postScrollIdle();
    }

    public void onMoreNewsReceived(int count, List<WkFeedNewsItemModel> list) {
        adapter.notifyDataSetChanged();
        postScrollIdle();
    }

    public void onDownloadStatusChanged(WkFeedNewsItemModel model) {
        adapter.notifyDataSetChanged();
    }

    /**
     * The hot words go into the search box at the head of the list (added with the first words); a tap
     * searches for the first of them.
     */
    public void onHotWordChanged(final List<String> words) {
        if (words == null || words.isEmpty()) {
            return;
        }
        if (searchHeader == null) {
            FrameLayout head = new FrameLayout(getContext());
            searchHeader = new WKFeedSearchView(getContext(), null);
            int margin = DimenUtils.dp2px(8);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(36));
            lp.setMargins(margin, margin, margin, margin);
            head.addView(searchHeader, lp);
            searchHeader.setVisibility(searchState == 0 ? GONE : VISIBLE);
            addHeaderView(head, null, false);
        }
        searchHeader.setText(TextUtils.join(" | ", words));
        searchHeader.setOnClickSearchListener(new WKFeedSearchView.OnClickSearchListener() {
            @Override
            public void onClick(View v) {
                WkFeedUtils.startSearch(words.get(0));
            }
        });
    }

    /** Search state 0 hides the list's search box, any other state shows it. */
    public void onSearchStateChanged(int state) {
        searchState = state;
        if (searchHeader != null) {
            searchHeader.setVisibility(state == 0 ? GONE : VISIBLE);
        }
    }

    public void hideUpdateTips() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof com.garrolix.feed.ui.widget.WKFeedNoticeView) {
                ((com.garrolix.feed.ui.widget.WKFeedNoticeView) parent.getChildAt(i)).hideNotice();
            }
        }
    }

    public void updateCommentCount(String id, int count) {
        WkFeedNewsItemModel model = find(id);
        if (model != null) {
            model.setCommentCnt(count);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateFavoriteStauts(String id, boolean favorite) {
        WkFeedNewsItemModel model = find(id);
        if (model != null) {
            model.setFaved(favorite);
        }
    }

    private WkFeedNewsItemModel find(String id) {
        if (loader == null || TextUtils.isEmpty(id)) {
            return null;
        }
        for (WkFeedNewsItemModel model : adapter.items()) {
            if (id.equals(model.getId()) || id.equals(model.getItemId())) {
                return model;
            }
        }
        return null;
    }

    private class NewsAdapter extends BaseAdapter {

        List<WkFeedNewsItemModel> items() {
            return loader == null || loader.getFeedModel().getNewsItemModels() == null
                    ? Collections.<WkFeedNewsItemModel>emptyList() : loader.getFeedModel().getNewsItemModels();
        }

        @Override
        public int getCount() {
            return items().size();
        }

        @Override
        public Object getItem(int position) {
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return WkFeedAbsItemBaseView.getViewType(items().get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WkFeedNewsItemModel model = items().get(position);
            WkFeedAbsItemBaseView row = convertView instanceof WkFeedAbsItemBaseView
                    ? (WkFeedAbsItemBaseView) convertView : WkFeedAbsItemBaseView.getView(getContext(), model);
            row.setLoader(loader);
            row.setNewsData(model, position);
            return row;
        }
    }
}
