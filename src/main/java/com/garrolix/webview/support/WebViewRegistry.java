package com.garrolix.webview.support;

import com.garrolix.webview.event.WebViewEventCenterGlobal;
import com.garrolix.webview.js.plugin.WkWebViewPlugins;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-wide parts the web views share: the plugins the page's script calls, the web data
 * directories and the global event center. Each web view also keeps the registry in its
 * WebSupport; a part registered here replaces the default one.
 */
public class WebViewRegistry extends WebSupportComponent {
    private static final WebViewRegistry INSTANCE = new WebViewRegistry();
    private static final Map<Class<?>, Object> sParts = new HashMap<>();

    static {
        sParts.put(WebDataManager.class, new WebDataManager());
        sParts.put(WebViewEventCenterGlobal.class, new WebViewEventCenterGlobal());
        WkWebViewPlugins.registerDefaults();
    }

    public static WebViewRegistry getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        return (T) sParts.get(type);
    }

    public static synchronized <T> void register(Class<T> type, T part) {
        sParts.put(type, part);
    }
}
