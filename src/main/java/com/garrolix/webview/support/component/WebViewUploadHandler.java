package com.garrolix.webview.support.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.garrolix.feed.core.constant.WkFeedIntent;
import com.garrolix.webview.WkWebView;
import com.garrolix.webview.support.WebSupportComponent;
import com.garrolix.webview.util.WebViewLog;

/**
 * A page's file input: opens a chooser from the host activity and hands the chosen file back to
 * the page when the activity's result arrives (request code FILECHOOSER_REQUEST_CODE).
 */
public class WebViewUploadHandler extends WebSupportComponent {
    private final WkWebView mWebView;
    private ValueCallback<Uri> mCallback;

    public WebViewUploadHandler(WkWebView webView) {
        mWebView = webView;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String accept, String capture) {
        Activity activity = mWebView.getWebViewListener() == null ? null : mWebView.getWebViewListener().getActivity();
        if (activity == null) {
            callback.onReceiveValue(null);
            return;
        }
        if (mCallback != null) {
            mCallback.onReceiveValue(null);
        }
        mCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(accept) ? "*/*" : accept);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), WkFeedIntent.FILECHOOSER_REQUEST_CODE);
        } catch (Exception e) {
            WebViewLog.e(e);
            mCallback = null;
            callback.onReceiveValue(null);
        }
    }

    /** Returns true when the result was the file chooser's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != WkFeedIntent.FILECHOOSER_REQUEST_CODE || mCallback == null) {
            return false;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        mCallback.onReceiveValue(uri);
        mCallback = null;
        return true;
    }
}
