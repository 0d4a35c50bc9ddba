package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

import java.util.Map;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxSharePlugin {
    interface Callback {
        void onShareResult();
        void onShareError(Object e);
        void onShareCancel();
    }

    void shareInfo(WkWebView w, Map props, Callback c);

    boolean isWXAppInstalledAndSupported(WkWebView w);
}
