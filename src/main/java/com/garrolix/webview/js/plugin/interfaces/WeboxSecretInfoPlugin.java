package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

import java.util.Map;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxSecretInfoPlugin {
    interface Callback {
        void onSuccess(String r);
    }

    void fetchInfo(WkWebView w, Map p, Callback c);

    void signParams(String data, Callback c);

    void signCustomParams(String data, Callback c);

    void signMd(String data, Callback c);
}
