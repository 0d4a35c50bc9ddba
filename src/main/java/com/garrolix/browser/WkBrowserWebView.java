package com.garrolix.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.garrolix.browser.ui.WkBaseMainView;
import com.garrolix.webview.WkWebView;

/**
 * The browser page's web view: its main view decides on leaving links and hears its scrolling.
 */
public class WkBrowserWebView extends WkWebView {
    private WkBaseMainView mMainView;

    public WkBrowserWebView(Context context) {
        super(context);
    }

    public WkBrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainView(WkBaseMainView mainView) {
        mMainView = mainView;
    }

    @Override
    protected boolean onOverrideUrlLoading(WebView view, String url) {
        return mMainView != null && mMainView.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mMainView != null) {
            mMainView.onWebViewScrollChanged(l, t, oldl, oldt);
        }
    }
}
