package com.garrolix.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrolix.browser.WkBrowserSettings;
import com.garrolix.browser.WkBrowserWebView;
import com.garrolix.browser.WkNewsInfoRecorder;
import com.garrolix.feed.R;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.webview.event.WebViewEventListener;
import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.support.WebViewListener;
import com.garrolix.webview.support.component.WebViewUploadHandler;
import com.garrolix.webview.util.WebViewUtil;

import org.belvodor.android.BLNetwork;
import org.belvodor.android.BLUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The view of a browser page: the subclass's web view, a progress line, the no-network page and
 * the button back to the feed. It turns the web view's events into the page's steps (started,
 * title, progress, shown, error) and tracks how far the page was scrolled.
 */
public abstract class WkBaseMainView extends FrameLayout implements WebViewListener, WebViewEventListener {
    protected Context mContext;
    protected WkBaseFragment mFragment;
    protected WkBrowserWebView mWebView;
    protected WkBrowserSettings mBrowserSettings;
    protected WkFeedNewsItemModel mNewsItemModel;
    protected View mFeedHome;
    protected int mFocusViewBottom;
    protected int mMaxScrollY;
    private ProgressBar mProgress;
    private TextView mNoNet;
    private String mTitle;

    public WkBaseMainView(WkBaseFragment fragment) {
        this(fragment, null);
    }

    public WkBaseMainView(WkBaseFragment fragment, WkBrowserSettings settings) {
        super(fragment.getActivity());
        mContext = fragment.getActivity();
        mFragment = fragment;
        mBrowserSettings = settings;
        initMainView();
        initBaseViews();
    }

    protected abstract void initMainView();

    private void initBaseViews() {
        mNoNet = new TextView(mContext);
        mNoNet.setText(R.string.browser_no_net);
        mNoNet.setGravity(Gravity.CENTER);
        mNoNet.setBackgroundColor(Color.WHITE);
        mNoNet.setTextColor(Color.DKGRAY);
        mNoNet.setVisibility(GONE);
        mNoNet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        addView(mNoNet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, BLUtils.dip2px(mContext, 3), Gravity.TOP));

        TextView home = new TextView(mContext);
        home.setText(R.string.browser_feed_home);
        home.setTextColor(Color.WHITE);
        home.setGravity(Gravity.CENTER);
        home.setBackgroundResource(R.drawable.browser_feed_home_bg);
        int size = BLUtils.dip2px(mContext, 48);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        lp.rightMargin = lp.bottomMargin = BLUtils.dip2px(mContext, 16) + mFocusViewBottom / 3;
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        mFeedHome = home;
        addView(home, lp);
    }

    public WkBrowserWebView getWebView() {
        return mWebView;
    }

    @Override
    public Activity getActivity() {
        return mFragment.getActivity();
    }

    /** Shares the page's title and link; "from" tells where the share was asked for. */
    public void showAndPrepareShare(String from) {
        String url = mWebView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mNewsItemModel != null) {
            WKDcReport.reportShare(from, mNewsItemModel);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String title = getTitle();
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + "\n" + url);
        BLUtils.safeStartActivity(mContext, Intent.createChooser(send, title));
    }

    /** The page has finished loading and shows its content. */
    public void onShowPageContent() {
        mProgress.setVisibility(GONE);
    }

    public String getTitle() {
        if (!TextUtils.isEmpty(mTitle)) {
            return mTitle;
        }
        return mWebView == null ? null : mWebView.getTitle();
    }

    public void onDestory() {
        if (mWebView != null) {
            mWebView.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_JS_REGISTER_JAVE_EVENT, jsEvent(WebViewEvent.TYPE_VIEW_CLOSE)));
            if (mWebView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            if (!mWebView.isDestroyed()) {
                mWebView.destroy();
            }
        }
    }

    public void onPageStarted(String url) {
        mTitle = null;
        mMaxScrollY = 0;
        mProgress.setProgress(0);
        mProgress.setVisibility(VISIBLE);
        if (BLNetwork.isNetworkConnected(mContext)) {
            showWeb();
        } else {
            showNoNet();
        }
    }

    public void onReceivedTitle(String title) {
        if (!WebViewUtil.isErrorPage(title)) {
            mTitle = title;
        }
    }

    public void reload() {
        if (BLNetwork.isNetworkConnected(mContext)) {
            showWeb();
            mWebView.reload();
        }
    }

    public void onResume() {
        mWebView.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_JS_REGISTER_JAVE_EVENT, jsEvent(WebViewEvent.TYPE_VIEW_RESUME)));
    }

    public void onPause() {
    }

    private static Map<String, Object> jsEvent(String type) {
        Map<String, Object> event = new HashMap<>();
        event.put("type", type);
        return event;
    }

    public abstract String getViewedPercent();

    public abstract void setCommentToolBarFavor(boolean favor);

    public void setNewsData(WkFeedNewsItemModel model) {
        mNewsItemModel = model;
        WkNewsInfoRecorder.record(model);
    }

    public abstract boolean hideCommontLay();

    public void showWeb() {
        mNoNet.setVisibility(GONE);
    }

    public void showNoNet() {
        mProgress.setVisibility(GONE);
        mNoNet.setVisibility(VISIBLE);
        mNoNet.bringToFront();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WebViewUploadHandler upload = mWebView.getWebSupport().get(WebViewUploadHandler.class);
        if (upload != null) {
            upload.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onWebViewScrollChanged(int l, int t, int oldl, int oldt) {
        if (t > mMaxScrollY) {
            mMaxScrollY = t;
        }
    }

    /** A link leaving the page: app schemes are handled here, pages load in the web view. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return WebViewUtil.handleScheme(mWebView, url);
    }

    @Override
    public void onEvent(WebViewEvent event) {
        switch (event.getType()) {
            case WebViewEvent.EVENT_PAGE_STARTED:
                onPageStarted((String) event.getExtra());
                break;
            case WebViewEvent.EVENT_PAGE_FINISHED:
                onShowPageContent();
                break;
            case WebViewEvent.EVENT_PROGRESS_CHANGED:
                mProgress.setProgress((Integer) event.getExtra());
                break;
            case WebViewEvent.EVENT_RECEIVE_TITLE:
                onReceivedTitle((String) event.getExtra());
                break;
            case WebViewEvent.EVENT_RECEIVE_ERROR:
                if (!BLNetwork.isNetworkConnected(mContext)) {
                    showNoNet();
                }
                break;
            default:
                break;
        }
    }

    /** A page's new window opens as a new browser page. */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView window = new WebView(mContext);
        window.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView w, String url) {
                WkFeedUtils.startBrowserActivity(mContext, url, WkBrowserActivity.FROM_H5_CREATE_WINDOW, "");
                w.destroy();
                return true;
            }
        });
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onOpenFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        WebViewUploadHandler upload = mWebView.getWebSupport().get(WebViewUploadHandler.class);
        if (upload != null) {
            upload.openFileChooser(callback, acceptType, capture);
        } else {
            callback.onReceiveValue(null);
        }
    }
}
