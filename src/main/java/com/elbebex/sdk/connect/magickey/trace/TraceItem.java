package com.elbebex.sdk.connect.magickey.trace;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/** One connect attempt as reported to the trace server. */
public class TraceItem {
    public String ssid;
    public String bssid;
    public String security;
    public String connSrc;
    public String rssi;
    public String connectRssi;
    public String result;
    public String errorCode;
    public String remark;
    public String position;
    public String tag;
    public String startTime;
    public String connType;
    public String pwdConn;
    public String hasKey;
    public String extra;
    public String configInfo;

    /** The fields that are set, by name. */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Field f : TraceItem.class.getFields()) {
            try {
                Object v = f.get(this);
                if (v != null) {
                    map.put(f.getName(), String.valueOf(v));
                }
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
        return map;
    }
}
