/*
 * Adapts WebChromeClient callbacks for WkWebView. Progress and title changes become WebViewEvents
 * dispatched on the web view. Prompts and console messages that start with "__jsi:" are decoded as
 * JSON and run through Script2JavaBridge, while other prompts go to an InjectedJsHandler before
 * the default. Popup windows go to the web view listener, geolocation prompts are checked against
 * a domain whitelist from online config, and database quota requests get a doubled quota. File
 * choosing goes to the WebViewUploadHandler support component. Exceptions from dispatching
 * progress and title events are logged and not passed back to the WebView.
 */
package com.garrolix.webview.handler;

import android.net.Uri;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.garrolix.feed.core.config.WkFeedOnlineConfig;
import com.garrolix.webview.WkWebView;
import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.js.support.Script2JavaBridge;
import com.garrolix.webview.support.Logger;
import com.garrolix.webview.support.WebSupport;
import com.garrolix.webview.support.component.InjectedJsHandler;
import com.garrolix.webview.support.component.WebViewUploadHandler;
import com.garrolix.webview.util.JsonUtils;
import com.garrolix.webview.util.config.LocationWhiteListConf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.belvodor.core.BLLog;

public class WebChromeClientHandler extends WebChromeClient {
    private WkWebView webView;
    /**
     * One bridge per handler, shared by the prompt and console paths.
     */
    private Script2JavaBridge jsBridge;
    private Logger logger = new Logger(this.getClass());

    public WebChromeClientHandler(WkWebView webView) {
        this.webView = webView;
        this.jsBridge = new Script2JavaBridge();
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(this.webView, newProgress);

        try {
            // newProgress is boxed into the extra, for example the Integer 50 at half loaded.
            this.webView.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_PROGRESS_CHANGED, newProgress));
        } catch (Exception e) {
            BLLog.e(e);
        }

    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        try {
            this.webView.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_RECEIVE_TITLE, title));
        } catch (Exception e) {
            BLLog.e(e);
        }

    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        BLLog.d("onJsPrompt message " + message);
        boolean handled = false;
        // Prompts prefixed with "__jsi:" carry a JSON bridge call from script
        if (this.jsBridge != null && message.startsWith("__jsi:")) {
            // The bridge payload is the JSON after the prefix, e.g. "__jsi:{...}" yields "{...}".
            String invokeString = message.substring("__jsi:".length());
            Map invoke = JsonUtils.fromJsonAsMap(invokeString);
            Object obj = this.jsBridge.invoke((WkWebView)view, invoke);
            // A prompt is synchronous, so confirm returns the bridge result to script as text; a
            // null result becomes the empty string. Returning true then stops the default dialog.
            result.confirm(obj == null ? "" : obj.toString());
            handled = true;
        } else {
            // Non-bridge prompts go first to the injected-script support; if it is absent or
            // declines, the platform default handles them.
            InjectedJsHandler injectedJsHandler = WebSupport.getSupport(view, InjectedJsHandler.class);
            if (injectedJsHandler != null && injectedJsHandler.onJsPromptCall(view, url, message, result)) {
                handled = true;
            } else {
                handled = super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }

        return handled;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        BLLog.d("onConsoleMessage message " + message);
        boolean handled = false;
        // Unlike onJsPrompt, this path checks for a null message before matching the prefix.
        if (this.jsBridge != null && message != null && message.startsWith("__jsi:")) {
            String invokeString = message.substring("__jsi:".length());
            Map invoke = JsonUtils.fromJsonAsMap(invokeString);
            // A console message has no reply channel, so the bridge result is discarded; the
            // stored web view is used because this callback has no view parameter.
            this.jsBridge.invoke(this.webView, invoke);
            handled = true;
        } else {
            handled = super.onConsoleMessage(consoleMessage);
        }

        return handled;
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        boolean handled = false;
        // A registered web view listener decides fully and its return value is passed through.
        if (this.webView.getWebViewListener() != null) {
            handled = this.webView.getWebViewListener().onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        } else {
            // Without a listener, a fresh WebView is handed back through the transport and the
            // message is sent so the window request completes.
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(new WebView(view.getContext()));
            resultMsg.sendToTarget();
            handled = true;
        }

        return handled;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            // A host of null, as from an origin that has no host, never matches and the request is
            // denied.
            String host = Uri.parse(origin).getHost();
            boolean allow = false;
            List<String> domains = new ArrayList();
            // The whitelist is reloaded from the "location_wl" online config on every prompt.
            LocationWhiteListConf.parseJson(WkFeedOnlineConfig.getInstance().getJSONObject("location_wl"));
            domains = LocationWhiteListConf.getDomains();
            if (domains != null) {
                Iterator<String> iterator = domains.iterator();

                while (iterator.hasNext()) {
                    String domain = (String) iterator.next();
                    if (isHostInDomain(host, domain)) {
                        allow = true;
                        break;
                    }
                }
            }

            // Passing false for retain means the decision is not remembered, so the next request
            // from this origin prompts again.
            callback.invoke(origin, allow, false);
        } catch (Exception e) {
            BLLog.e(e);
        }

    }

    /**
     * Lowercasing with Locale.ROOT makes the match case-insensitive whatever the device locale.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (host == null || domain == null || domain.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            // A leading dot covers the bare domain and its subdomains: ".example.com" matches
            // "example.com" and "a.example.com".
            return h.endsWith(d) || h.equals(d.substring(1));
        }
        // Without a dot the match is exact or on a label boundary: "example.com" matches
        // "m.example.com" but not "badexample.com".
        return h.equals(d) || h.endsWith("." + d);
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        this.logger.d("onExceededDatabaseQuota: " + estimatedSize);
        // Grants twice the estimate, e.g. an estimate of 1,048,576 bytes yields a quota of
        // 2,097,152.
        quotaUpdater.updateQuota(2L * estimatedSize);
    }

    /**
     * Forwards to the upload support component when present; otherwise the request is left
     * unanswered.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        if (this.webView != null && this.webView.getWebSupport() != null) {
            WebViewUploadHandler support = this.webView.getWebSupport().get(WebViewUploadHandler.class);
            if (support != null) {
                support.openFileChooser(filePathCallback, acceptType, capture);
            }
        }

    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        if (this.webView != null && this.webView.getWebSupport() != null && this.webView.getWebSupport().get(WebViewUploadHandler.class) != null) {
            // The missing capture value is passed as an empty string so all three variants call
            // one upload method.
            this.webView.getWebSupport().get(WebViewUploadHandler.class).openFileChooser(filePathCallback, acceptType, "");
        }

    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        if (this.webView != null && this.webView.getWebSupport() != null && this.webView.getWebSupport().get(WebViewUploadHandler.class) != null) {
            // Both the accept type and the capture value default to empty strings.
            this.webView.getWebSupport().get(WebViewUploadHandler.class).openFileChooser(filePathCallback, "", "");
        }

    }
}
