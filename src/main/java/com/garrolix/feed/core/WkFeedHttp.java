package com.garrolix.feed.core;

import org.belvodor.core.BLHttp;

import java.util.Map;

/**
 * The feed's HTTP sender: form POSTs and GETs, returning the body text ("" on failure). It hands each call
 * on to BLHttp, whose URLs pass through ServerSetting.
 */
public class WkFeedHttp {

    private final BLHttp http;

    public WkFeedHttp(String url) {
        http = new BLHttp(url);
    }

    public void setTimeout(int connectTimeout, int readTimeout) {
        http.setTimeout(connectTimeout, readTimeout);
    }

    public String postMap(Map<String, String> params) {
        return http.postMap(params);
    }

    public String get() {
        return http.get();
    }

    public static String postMap(String url, Map<String, String> params) {
        return BLHttp.postMap(url, params);
    }
}
