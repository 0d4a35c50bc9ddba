package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxBrowserPlugin {
    void open(WkWebView w, String url);

    void close(WkWebView w);

    void showOptionMenu(WkWebView w);

    void hideOptionMenu(WkWebView w);

    void showActionBar(WkWebView w);

    void hideActionBar(WkWebView w);

    void forword(WkWebView w, int step);

    void backward(WkWebView w, int step);
}
