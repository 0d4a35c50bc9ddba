package com.garrolix.webview.util;

import android.content.Context;

public class WebViewImageScaner extends WebViewMediaScaner {

    public WebViewImageScaner(Context context, String filePath) {
        super(context, filePath, "image/*");
    }

}
