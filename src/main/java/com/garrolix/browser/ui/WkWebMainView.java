/*
 * Hosts the browser's web content inside a main view: it inflates the layout, sets up the web
 * view's listeners and options, and passes resume, pause and destroy on to it. While the page
 * scrolls, the feed home view, if present, is dimmed to 0.3 alpha. Once a touch ends, a handler
 * polls the scroll offset every 500 ms and restores full alpha when two readings in a row match.
 * Link taps go first to scheme handling, and links containing "newsId" open in a separate browser
 * activity tagged with their source.
 */
package com.garrolix.browser.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.garrolix.browser.WkBrowserSettings;
import com.garrolix.browser.WkBrowserWebView;
import com.garrolix.feed.R;
import com.garrolix.webview.options.WebViewOptions;
import com.garrolix.webview.util.WebViewUtil;

import org.belvodor.android.BLUtils;
import org.belvodor.core.BLLog;

public class WkWebMainView extends WkBaseMainView {

    public WkWebMainView(WkWebFragment baseFragment) {
        super(baseFragment);
    }

    public WkWebMainView(WkWebFragment baseFragment, WkBrowserSettings settings) {
        super(baseFragment, settings);
    }

    /**
     * The web view lookup only works after the layout has been inflated into this view;
     * mFocusViewBottom is 162 dp converted to pixels for the device density.
     */
    protected void initMainView() {
        inflate(mContext, R.layout.browser_web_main_view, this);
        mWebView = (WkBrowserWebView) findViewById(R.id.browser_content);
        setupWebView();
        mFocusViewBottom = BLUtils.dip2px(mContext, 162);
    }

    /**
     * Downloads follow the settings object when one was passed in, and are allowed by default
     * otherwise.
     */
    private void setupWebView() {
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setWebViewListener(this);
        mWebView.addEventListener(this);
        mWebView.setFocusableInTouchMode(true);
        WebViewOptions options = new WebViewOptions();
        if (mBrowserSettings != null) {
            options.setAllowDownload(mBrowserSettings.isAllowDownload());
        } else {
            options.setAllowDownload(true);
        }
        options.setAllowOverrideUrl(true);
        options.setLoadImageMode(0);
        options.setObserveBitmap(false);
        mWebView.setWebViewOptions(options);

        // Returning false from onTouch leaves every touch event for the web view to handle as
        // usual.
        mWebView.setOnTouchListener(new OnTouchListener() {
            private int lastScrollY = 0;
            // Tags the settle-check messages so that ACTION_DOWN can remove only these pending
            // messages.
            private int scrollMessageWhat = -9983761;
            private int scrollDelayMs = 500;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // When a finger lifts or a gesture is canceled, the first settle check is
                        // scheduled 500 ms later, with the touched view carried as the message
                        // object.
                        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessageWhat, v), scrollDelayMs);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // A new touch drops any pending checks, so the feed home is not restored
                        // in the middle of a gesture.
                        scrollHandler.removeMessages(scrollMessageWhat);
                        break;
                    default:
                        break;
                }
                return false;
            }

            // Each check compares the current scroll offset with the one recorded at the previous
            // check. For example, if the stored value is 0 and the view is at 800, it stores 800
            // and checks again in 500 ms; if it still reads 800, scrolling has stopped and alpha
            // returns to 1.
            Handler scrollHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View view = (View) msg.obj;

                    if (msg.what == scrollMessageWhat) {
                        if (lastScrollY == view.getScrollY()) {
                            if (mFeedHome != null) {
                                mFeedHome.setAlpha(1.0f);
                            }
                        } else {
                            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessageWhat, view), scrollDelayMs);
                            lastScrollY = view.getScrollY();
                        }
                    }
                }
            };
        });
    }

    @Override
    public void onWebViewScrollChanged(int l, int t, int oldl, int oldt) {
        super.onWebViewScrollChanged(l, t, oldl, oldt);
        if (mFeedHome != null) {
            mFeedHome.setAlpha(0.3f);
        }
    }

    public void onDestory() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestory();
    }

    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (WebViewUtil.handleScheme((WkBrowserWebView) view, url)) {
                return true;
            } else {
                if (!TextUtils.isEmpty(url) && WebViewUtil.isCommonScheme(url)) {
                    String from = "href";
                    if (url.contains("newsId")) {
                        String curUrl = view.getUrl();
                        if (curUrl.contains("tt_mediahome")) {
                            from = "pgc";
                        }
                        WebViewUtil.startBrowserActivity((WkBrowserWebView) view, url, from, true);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return false;
    }

    @Override
    public String getViewedPercent() {
        String percent = "0";
        if (mMaxScrollY > 2) {
            int scrollByy = mMaxScrollY + mWebView.getHeight();
            float contentHeight = mWebView.getContentHeight();
            float result = contentHeight * mWebView.getScale();
            percent = result == 0.0f ? "0" : (scrollByy * 100 / ((int) result) > 100 ? "" + 100 : "" + scrollByy * 100 / ((int) result));

        }
        return percent;
    }

    @Override
    public void setCommentToolBarFavor(boolean isHas) {

    }

    @Override
    public boolean hideCommontLay() {
        return false;
    }

    @Override
    public void showWeb() {
        super.showWeb();
        mWebView.setVisibility(VISIBLE);
    }

    @Override
    public void showNoNet() {
        super.showNoNet();
        // GONE removes the web view from layout, not just from sight, while the no-network state
        // is shown.
        mWebView.setVisibility(GONE);
    }
}
