package com.garrolix.webview.util.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Online config "scheme_wl": which app schemes a page's host may open, as {"host":["scheme",...]};
 * the host "*" stands for every host and the scheme "*" for every scheme.
 */
public class SchemeWhiteListConf {
    private static Map<String, Set<String>> sSchemes = new HashMap<>();

    public static void parseJson(JSONObject json) {
        Map<String, Set<String>> schemes = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String host = keys.next();
                JSONArray array = json.optJSONArray(host);
                Set<String> set = new HashSet<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    set.add(array.optString(i).toLowerCase());
                }
                schemes.put(host.toLowerCase(), set);
            }
        }
        sSchemes = schemes;
    }

    public static Boolean isSchemeAllowedForHost(String host, String url) {
        if (url == null || url.indexOf(':') <= 0) {
            return false;
        }
        String scheme = url.substring(0, url.indexOf(':')).toLowerCase();
        return allows(host == null ? null : sSchemes.get(host.toLowerCase()), scheme)
                || allows(sSchemes.get("*"), scheme);
    }

    private static boolean allows(Set<String> set, String scheme) {
        return set != null && (set.contains(scheme) || set.contains("*"));
    }
}
