package com.garrolix.webview.support;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The host of a web view: opens new windows and file choosers, and gives its activity.
 */
public interface WebViewListener {
    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onOpenFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture);

    Activity getActivity();
}
