package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxLocationPlugin {
    interface Callback {
        void onLocationResult(Object l);
        void onLocationError(Object e);
    }

    void getLaLo(WkWebView w, Callback c);
}
