package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxCheckJsApiPlugin {
    interface CheckCallback {
        void onResult(Object r);
    }

    void checkJsApi(WkWebView w, String data, CheckCallback c);
}
