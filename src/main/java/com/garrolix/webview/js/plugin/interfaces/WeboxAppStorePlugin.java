package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

import java.util.List;
import java.util.Map;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxAppStorePlugin {
    interface Callback {
        void download(long size);
    }

    void openStore(WkWebView w);

    void openAppDetail(WkWebView w, Map p);

    List readAppStatus(WkWebView w, Map p);

    void downloadApp(WkWebView w, Map p, Callback c);

    void pauseDownload(WkWebView w, Map p);

    void resumeDownload(WkWebView w, Map p);

    void removeDownload(WkWebView w, Map p);

    void installApp(WkWebView w, Map p);

    void openApp(WkWebView w, Map p);
}
