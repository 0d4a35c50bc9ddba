package com.garrolix.feed.core.util;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * String helpers of the feed reports and requests.
 */
public class StrUtil {

    public static String nonNull(String str) {
        return str == null ? "" : str;
    }

    public static String nonNull(int value) {
        return String.valueOf(value);
    }

    /** The map as JSON text, the form the reports put under "extra"; "" for no map. */
    public static String getExtraStr(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        return new JSONObject(map).toString();
    }

    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static int toInt(String str, int def) {
        if (str == null) {
            return def;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    public static String encode(int value) {
        return encode(String.valueOf(value));
    }

    /** "k=v&..." with each value URL-encoded. */
    public static String map2UrlEncodeString(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(encode(e.getValue()));
            }
        }
        return sb.toString();
    }

    public static String getParamFromUrl(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }
}
