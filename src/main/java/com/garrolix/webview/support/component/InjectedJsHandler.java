package com.garrolix.webview.support.component;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.garrolix.webview.support.WebSupportComponent;

/**
 * Answers prompts of script that the app injected into a page; a web view that injects script
 * puts a subclass into its WebSupport. This base answers none.
 */
public class InjectedJsHandler extends WebSupportComponent {

    public boolean onJsPromptCall(WebView view, String url, String message, JsPromptResult result) {
        return false;
    }
}
