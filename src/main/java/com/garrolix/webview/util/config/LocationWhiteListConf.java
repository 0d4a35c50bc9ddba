package com.garrolix.webview.util.config;

import org.json.JSONObject;

import java.util.List;

/**
 * Online config "location_wl": hosts whose pages get the geolocation permission.
 */
public class LocationWhiteListConf {
    private static List<String> sDomains;

    public static void parseJson(JSONObject json) {
        sDomains = DomainListConf.parse(json);
    }

    public static List<String> getDomains() {
        return sDomains;
    }
}
