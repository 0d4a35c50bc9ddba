package com.garrolix.webview.event;

/**
 * Subclasses WebViewEventCenter unchanged, giving it a separate type.
 */
public class WebViewEventCenterGlobal extends WebViewEventCenter {
}
