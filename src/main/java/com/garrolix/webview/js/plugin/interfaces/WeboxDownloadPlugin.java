package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;
import com.garrolix.webview.download.model.WebDownRequest;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxDownloadPlugin {
    String getDownloadStatus(WkWebView w, String fromSource);

    void appointmentDownload(WkWebView w, String p);

    void download(WkWebView w, WebDownRequest r);
}
