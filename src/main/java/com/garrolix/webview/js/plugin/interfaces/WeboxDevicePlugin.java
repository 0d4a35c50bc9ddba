package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxDevicePlugin {
    Object getDeviceInfo(WkWebView w);

    Object getDeviceBasicInfo(WkWebView w);
}
