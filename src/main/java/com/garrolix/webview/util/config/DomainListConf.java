package com.garrolix.webview.util.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of domains read from an online-config object {"domains":[...]}; a missing object leaves
 * the list empty.
 */
class DomainListConf {

    static List<String> parse(JSONObject json) {
        List<String> domains = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray("domains");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String domain = array.optString(i);
                if (domain != null && domain.length() > 0) {
                    domains.add(domain);
                }
            }
        }
        return domains;
    }
}
