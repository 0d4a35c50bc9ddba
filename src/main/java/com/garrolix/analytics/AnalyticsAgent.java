package com.garrolix.analytics;

import com.zennora.analytics.WkAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/** The framework's analytics facade over WkAnalyticsAgent; an offline event carries its value as "ext". */
public class AnalyticsAgent {

    private static final AnalyticsAgent sInstance = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return sInstance;
    }

    public void onEvent(String eventId) {
        WkAnalyticsAgent.onEvent(eventId);
    }

    public void onEvent(String eventId, String value) {
        WkAnalyticsAgent.onEvent(eventId, ext(value));
    }

    /** Recorded with the value, and sent with the next batch rather than at once. */
    public void onEventOffline(String eventId, String value) {
        WkAnalyticsAgent.onEventOffline(eventId, ext(value));
    }

    private static Map<String, String> ext(String value) {
        Map<String, String> map = new HashMap<>();
        if (value != null) {
            map.put("ext", value);
        }
        return map;
    }
}
