package com.elbebex.sdk.connect.query.model;

import com.elbebex.sdk.core.model.WkAccessPoint;

import org.json.JSONObject;

/** The key server's answer for one access point: query id, reference id, recommendation count and the key's cc id. */
public class AccessPointKey extends WkAccessPoint {

    public String qid;
    public String apRefId;
    public String recommend;
    public String ccId;

    public AccessPointKey(String ssid, String bssid, int security) {
        super(ssid, bssid, security);
    }

    public static AccessPointKey fromJson(JSONObject json) {
        AccessPointKey key = new AccessPointKey(json.optString("ssid"), json.optString("bssid"),
                json.optInt("security"));
        key.qid = json.optString("qid");
        key.apRefId = json.optString("apRefId");
        key.recommend = json.optString("recommend");
        key.ccId = json.optString("ccId");
        return key;
    }
}
