package com.garrolix.webview.support.component;

import com.garrolix.webview.WkWebView;
import com.garrolix.webview.event.WebViewEventListener;
import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.support.WebSupportComponent;

/**
 * A component that hears its web view's events from the moment it is made until destroy().
 */
public class BaseWebViewEventHandler extends WebSupportComponent implements WebViewEventListener {
    protected WkWebView mWebView;

    public BaseWebViewEventHandler(WkWebView webView) {
        mWebView = webView;
        webView.addEventListener(this);
    }

    @Override
    public void onEvent(WebViewEvent event) {
    }

    public void destroy() {
        mWebView.removeEventListener(this);
    }
}
