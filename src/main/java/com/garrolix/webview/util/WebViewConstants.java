/*
 * Holds only static final constants for the web view code: string keys such as appId, imei, mac
 * and chanId, URI scheme prefixes, a table of page titles seen on failed pages, and a scheme
 * whitelist. There is no logic, so callers just compare against or insert these values.
 */
package com.garrolix.webview.util;

public class WebViewConstants {

    public static final int WK_FAVORITE = 100;

    public static final String KEY_PAGE_ID = "web_page_id";
    public static final String PAGE_CONTENT = "page_content";
    public static final String PARAM_KEY_POSITION = "prositon";
    /**
     * Some values repeat elsewhere in this class: PARAM_KEY_PAGE_INDEX and pageIndex both hold
     * "pageIndex", and PARAM_KEY_READABLE_ID and readableId both hold "readableId", so either
     * constant yields the same key.
     */
    public static final String PARAM_KEY_PAGE_INDEX = "pageIndex";
    public static final String PARAM_KEY_HID = "";
    public static final String PARAM_KEY_SOURCE = "source";
    public static final String PARAM_KEY_READABLE_ID = "readableId";

    /**
     * These prefixes keep their trailing colon, unlike the bare names in COMMON_SCHEME, so they
     * compare against the start of a whole URI string such as "sms:12345".
     */
    public static final String SCHEME_SMS = "sms:";
    public static final String SCHEME_MAIL = "mailto:";
    public static final String SCHEME_WTAI = "";
    public static final String BAD_CHAR_PATTERN = "";
    public static final String BAD_MAC = "";
    public static final String BAD_MAC_REPLACE = "";
    public static final String SCHEME_WTAI_MC = "";
    public static final String SCHEME_WTAI_SD = "";
    public static final String SCHEME_WTAI_AP = "";
    public static final String SCHEME_TEL = "";
    public static final String SCHEME_WKB = "";

    public static final String appId = "appId";
    public static final String verCode = "";
    public static final String verName = "";
    public static final String ime = "imei";
    public static final String uhid = "uhid";
    public static final String pid = "pid";
    public static final String userToken = "userToken";
    public static final String lang = "lang";
    public static final String longi = "longi";
    public static final String lati = "lati";
    public static final String mac = "mac";
    public static final String capSsid = "capSsid";
    public static final String capBssid = "capBssid";
    public static final String netModel = "netModel";
    public static final String chanId = "chanId";
    public static final String origChanId = "origChanId";
    public static final String storeId = "storeId";

    public static final String position = "position";
    public static final String readableId = "readableId";
    public static final String pageIndex = "pageIndex";

    public static final String dhid = "dhid";
    public static final String appHid = "";
    public static final String ts = "";
    public static final String mapSP = "mapSP";
    public static final String dPos = "dPos";

    public static final String JSON_SSID = "ssid";
    public static final String JSON_BSSID = "bssid";

    /**
     * Page titles of typical failure pages in Chinese and English, plus HTTP status lines such as
     * "404 Not Found" and "502 Bad Gateway".
     */
    public static final String[] ERROR_TITLE = {
            "",
            "页面没有找到", "Webpage not available",
            "网页无法打开", "404 Not Found",
            "403 Forbidden", "502 Bad Gateway",
            "703", "Page Not Found",
            "500 internal server error"
    };

    /**
     * Scheme 白名单
     */
    public static final String[] COMMON_SCHEME = {
            "http", "https", "file", "about", "javascript"
    };

}
