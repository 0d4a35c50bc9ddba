package com.garrolix.webview.support;

import android.webkit.WebView;

import com.garrolix.webview.WkWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * The components of one web view (event bridge, event center, registry, upload handler), by class.
 */
public class WebSupport {
    private final Map<Class<?>, Object> components = new HashMap<>();

    public <T> void put(Class<T> type, T component) {
        components.put(type, component);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) components.get(type);
    }

    public void clear() {
        components.clear();
    }

    public static <T> T getSupport(WebView view, Class<T> type) {
        if (view instanceof WkWebView && ((WkWebView) view).getWebSupport() != null) {
            return ((WkWebView) view).getWebSupport().get(type);
        }
        return null;
    }
}
