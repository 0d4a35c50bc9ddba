package com.garrolix.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garrolix.feed.core.manager.WkFeedChannelLoader;
import com.garrolix.feed.core.model.WkFeedTabModel;

/**
 * One channel's page of the feed pager. The pager tells it when the app resumes or pauses and when
 * its tab is selected; it is visible while both hold.
 */
public class WkFeedPage extends FrameLayout {
    protected WkFeedTabModel mTabModel;
    protected WkFeedChannelLoader mLoader;
    private boolean mResumed;
    private boolean mSelected;

    public WkFeedPage(Context context) {
        super(context);
    }

    public WkFeedPage(Context context, WkFeedTabModel tabModel) {
        super(context);
        mTabModel = tabModel;
    }

    public WkFeedPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WkFeedPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WkFeedTabModel getTabModel() {
        return mTabModel;
    }

    public void updateTabModel(WkFeedTabModel tabModel) {
        mTabModel = tabModel;
    }

    public boolean isVisiable() {
        return mResumed && mSelected;
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public void onSelected() {
        mSelected = true;
    }

    public void onUnSelected() {
        mSelected = false;
    }

    /** The selected channel's tab was tapped again. */
    public void onTabReSelected() {
    }

    /** The user came back to the feed (the "refresh on return" setting). */
    public void onBackRefresh() {
    }

    /** The feed's own tab on the main screen was tapped again. */
    public void onReSelected() {
    }

    public void onDestroy() {
        mResumed = false;
        mSelected = false;
    }

    /** Pages with a list hand the listener on to it. */
    public void setScrollChangeListener(WkFeedListView.IScrollChangeListener listener) {
    }
}
