package com.elbebex.sdk.ap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers the access points (SSID and BSSID) whose connect failed, with the time of the last failure. */
public class FailedApRecorder {

    private static final FailedApRecorder instance = new FailedApRecorder();

    private final Map<String, Long> failed = new ConcurrentHashMap<String, Long>();

    public static FailedApRecorder getInstance() {
        return instance;
    }

    private static String id(String ssid, String bssid) {
        return ssid + "|" + (bssid == null ? "" : bssid.toLowerCase());
    }

    public void add(String ssid, String bssid) {
        failed.put(id(ssid, bssid), System.currentTimeMillis());
    }
}
