package com.garrolix.webview;

import android.text.TextUtils;

import com.garrolix.feed.core.WkFeedServer;

import java.util.HashMap;
import java.util.Map;

/**
 * A page may use the script API when its sign is the app's own signature (WkFeedServer.signMd) of
 * its appId and timestamp.
 */
class WkJsApiAuth implements WkWebView.JSAPIAuth {

    @Override
    public boolean auth(String appId, String timestamp, String sign) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(sign)) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("timestamp", timestamp);
        return sign.equalsIgnoreCase(WkFeedServer.signMd(params));
    }
}
