package com.garrolix.webview.js.plugin.interfaces;

import com.garrolix.webview.WkWebView;

/**
 * A capability that WkWebViewScript hands on to; the implementation is looked up in WebViewRegistry.
 */
public interface WeboxUserPlugin {
    interface UserCallback {
        void onUserResult(Object u);
        void onUserError(Object e);
        void onUserCancel();
    }

    void getUser(WkWebView w, UserCallback c);

    boolean isGuest(WkWebView w);

    void register(WkWebView w, String fromSource, int loginMode, UserCallback c);

    void authorizedLogin(WkWebView w, String p);

    void authMobileDirect(WkWebView w, String p);
}
