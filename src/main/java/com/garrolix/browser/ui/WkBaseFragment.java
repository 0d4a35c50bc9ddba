package com.garrolix.browser.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrolix.browser.WkBrowserSettings;
import com.garrolix.browser.WkBrowserWebView;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.nortaria.sjgj.net.ServerSetting;

import quatatra.app.Fragment;

/**
 * A browser page: builds its main view, loads the page's URL (the activity's data) and reports
 * the exit with the time read and the part of the page seen.
 */
public abstract class WkBaseFragment extends Fragment {
    protected WkBaseMainView mMainView;
    protected boolean mIsFavor;
    protected WkBrowserWebView mWebView;
    protected String mUrl;
    private long mResumeTime;
    private long mReadTime;

    protected abstract void createMainView(WkBrowserSettings settings);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mIsFavor = args != null && args.getBoolean("is_favor_news", false);
        createMainView(new WkBrowserSettings());
        Intent intent = getActivity().getIntent();
        Uri uri = intent == null ? null : intent.getData();
        mUrl = uri == null ? "" : uri.toString();
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(ServerSetting.rewrite(mUrl));
        }
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumeTime = SystemClock.elapsedRealtime();
        if (mMainView != null) {
            mMainView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mReadTime += SystemClock.elapsedRealtime() - mResumeTime;
        mResumeTime = 0;
        if (mMainView != null) {
            mMainView.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMainView != null) {
            mMainView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (mMainView != null) {
            mMainView.onDestory();
        }
        super.onDestroy();
    }

    /** Reports leaving a news page: its source, tab, time read (ms) and percent seen. */
    public void reportOnExit() {
        WkFeedNewsItemModel model = mMainView == null ? null : mMainView.mNewsItemModel;
        if (model == null) {
            return;
        }
        long read = mReadTime + (mResumeTime > 0 ? SystemClock.elapsedRealtime() - mResumeTime : 0);
        int percent;
        try {
            percent = Integer.parseInt(mMainView.getViewedPercent());
        } catch (NumberFormatException e) {
            percent = -1;
        }
        Bundle args = getArguments();
        String from = args == null ? null : args.getString("from");
        String tabId = args == null ? null : args.getString("tabId");
        WKDcReport.reportExit(TextUtils.isEmpty(from) ? "detail" : from, tabId, model, read, percent);
    }
}
