package com.garrolix.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrolix.webview.event.WebViewEventBridge;
import com.garrolix.webview.event.WebViewEventCenter;
import com.garrolix.webview.event.WebViewEventListener;
import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.handler.DownloadHandler;
import com.garrolix.webview.handler.WebChromeClientHandler;
import com.garrolix.webview.js.WkWebViewScript;
import com.garrolix.webview.options.WebViewOptions;
import com.garrolix.webview.support.WebSupport;
import com.garrolix.webview.support.WebViewListener;
import com.garrolix.webview.support.WebViewRegistry;
import com.garrolix.webview.support.component.WebViewUploadHandler;
import com.garrolix.webview.util.WebViewSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's web view: its settings, the chrome client with the page's script bridge ("__jsi:"),
 * page events to its listeners, downloads through DownloadHandler, and its components in a
 * WebSupport.
 */
public class WkWebView extends WebView {
    /** The version of the script API, also written into the user agent. */
    public static final String JS_API_VERSION = "1.0";

    /** Checks a page's claim to the script API. */
    public interface JSAPIAuth {
        boolean auth(String appId, String timestamp, String sign);
    }

    private WebViewOptions mOptions;
    private WebViewListener mListener;
    private final WebSupport mWebSupport = new WebSupport();
    private final WebViewEventCenter mEventCenter = new WebViewEventCenter();
    private final Map<String, Object> mAttrs = new HashMap<>();
    private WkWebViewScript mScript;
    private JSAPIAuth mAuth = new WkJsApiAuth();
    private boolean mDestroyed;

    public WkWebView(Context context) {
        super(context);
        init();
    }

    public WkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mWebSupport.put(WebViewEventCenter.class, mEventCenter);
        mWebSupport.put(WebViewRegistry.class, WebViewRegistry.getInstance());
        mWebSupport.put(WebViewEventBridge.class, new WebViewEventBridge(this));
        mWebSupport.put(WebViewUploadHandler.class, new WebViewUploadHandler(this));
        mScript = new WkWebViewScript(this);
        WebViewSettings.initSettings(this);
        setWebChromeClient(new WebChromeClientHandler(this));
        setWebViewClient(new Client());
        setDownloadListener(new DownloadHandler(this));
    }

    /** Asked before a link leaves the page; true keeps the web view from loading it. */
    protected boolean onOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mOptions != null && !mOptions.isAllowOverrideUrl()) {
                return false;
            }
            return onOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_PAGE_STARTED, url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_PAGE_FINISHED, url));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request == null || request.isForMainFrame()) {
                dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_RECEIVE_ERROR, error == null ? null : error.getErrorCode()));
            }
        }
    }

    public WebViewOptions getWebViewOptions() {
        return mOptions;
    }

    public void setWebViewOptions(WebViewOptions options) {
        mOptions = options;
        if (options != null) {
            getSettings().setBlockNetworkImage(options.getLoadImageMode() != 0);
        }
    }

    public WebSupport getWebSupport() {
        return mWebSupport;
    }

    public WkWebViewScript getScript() {
        return mScript;
    }

    public void dispatchEvent(WebViewEvent event) {
        mEventCenter.dispatch(event);
    }

    public void addEventListener(WebViewEventListener listener) {
        mEventCenter.addEventListener(listener);
    }

    public void removeEventListener(WebViewEventListener listener) {
        mEventCenter.removeEventListener(listener);
    }

    public WebViewListener getWebViewListener() {
        return mListener;
    }

    public void setWebViewListener(WebViewListener listener) {
        mListener = listener;
    }

    public JSAPIAuth getJSAPIAuth() {
        return mAuth;
    }

    public String getVersion() {
        return JS_API_VERSION;
    }

    public void setAttr(String key, Object value) {
        mAttrs.put(key, value);
    }

    public Object getAttr(String key) {
        return mAttrs.get(key);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_SCROLL_CHANGED, new int[]{l, t, oldl, oldt}));
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_VIEW_DESTROY));
        WebViewEventBridge bridge = mWebSupport.get(WebViewEventBridge.class);
        if (bridge != null) {
            bridge.destroy();
        }
        mEventCenter.release();
        mWebSupport.clear();
        super.destroy();
    }
}
