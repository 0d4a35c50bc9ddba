package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxWifiPlugin {
    interface Callback {
        void onListResult(Object r);
        void onListError(Object e);
        void onListCancel();
    }

    void listNodes(WkWebView w, Callback c);
}
