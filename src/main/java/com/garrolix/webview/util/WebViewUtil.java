package com.garrolix.webview.util;

import android.text.TextUtils;

import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.webview.WkWebView;

/**
 * Helpers of the web views; the scheme handling and the browser start are WkFeedUtils'.
 */
public class WebViewUtil {

    public static boolean isErrorPage(String title) {
        if (title == null) {
            return false;
        }
        for (String errorTitle : WebViewConstants.ERROR_TITLE) {
            if (title.equals(errorTitle)) {
                return true;
            }
        }
        return false;
    }

    public static boolean handleScheme(WkWebView webView, String url) {
        return WkFeedUtils.handleScheme(webView, url);
    }

    public static boolean isCommonScheme(String url) {
        return WkFeedUtils.isCommonScheme(url);
    }

    public static void startBrowserActivity(WkWebView webView, String url, String from, boolean newTask) {
        WkFeedUtils.startBrowserActivity(webView.getContext(), url, from, "");
    }

    /** The last path segment of a URL, without its query. */
    public static String getName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int end = path.length();
        for (char c : new char[]{'?', '#'}) {
            int index = path.indexOf(c);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        path = path.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension of a file name, "" when it has none. */
    public static String getExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        return dot < 0 || dot == filename.length() - 1 ? "" : filename.substring(dot + 1);
    }
}
