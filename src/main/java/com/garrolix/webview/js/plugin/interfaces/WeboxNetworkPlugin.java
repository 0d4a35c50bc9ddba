package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxNetworkPlugin {
    interface StatusCallback {
        void onNetworkStatus(Object s);
    }

    void getNetworkStatus(WkWebView w, StatusCallback c);
}
