package com.garrolix.webview.util.config;

import org.json.JSONObject;

import java.util.List;

/**
 * Online config "download_bl": hosts whose pages may not start downloads.
 */
public class DownloadBlackListConf {
    private static List<String> sDomains;

    public static void parseJson(JSONObject json) {
        sDomains = DomainListConf.parse(json);
    }

    public static List<String> getCookieDomains() {
        return sDomains;
    }
}
