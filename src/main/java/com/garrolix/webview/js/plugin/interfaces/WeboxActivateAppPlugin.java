package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxActivateAppPlugin {
    interface AppStatusCallback {
        void onResult(Object r);
    }

    void activateApp(WkWebView w, String p);

    void getAppStatus(WkWebView w, String data, AppStatusCallback c);
}
