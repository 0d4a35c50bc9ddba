package com.garrolix.webview.support;

/**
 * A part that a web view keeps in its WebSupport, looked up by class.
 */
public class WebSupportComponent {
    public WebSupportComponent() {
    }
}
