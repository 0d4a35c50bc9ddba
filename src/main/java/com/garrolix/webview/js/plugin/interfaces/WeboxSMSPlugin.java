package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxSMSPlugin {
    interface Callback {
        void onSendResult(Object r);
        void onSendError(Object e);
    }

    void sendWithUI(WkWebView w, String phone, String msg);

    void send(WkWebView w, String phone, String msg, Callback c);
}
