package com.garrolix.webview.event;

import com.garrolix.webview.event.model.WebViewEvent;

/**
 * Callback that WebViewEventCenter calls once for each dispatched event.
 */
public interface WebViewEventListener {
    void onEvent(WebViewEvent event);
}
