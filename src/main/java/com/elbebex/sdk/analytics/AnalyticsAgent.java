package com.elbebex.sdk.analytics;

import com.elbebex.sdk.core.common.BLLog;

/** Stand-in for the SDK's analytics service, which is not rebuilt: it logs each event; nothing is sent. */
public class AnalyticsAgent {

    private static final AnalyticsAgent instance = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return instance;
    }

    public void onEvent(String event) {
        BLLog.d("event:" + event);
    }
}
