package com.garrolix.core;

import org.belvodor.core.BLHttp;

import java.util.Map;

/** HTTP of the app's own servers; URLs go through ServerSetting.rewrite (in BLHttp). */
public class WkHttp {

    /** POSTs the bytes; the response body, or null on failure. */
    public static byte[] post(String url, byte[] data) {
        return new BLHttp(url).post(data, "application/octet-stream");
    }

    public static String postMap(String url, Map<String, String> params) {
        return BLHttp.postMap(url, params);
    }
}
