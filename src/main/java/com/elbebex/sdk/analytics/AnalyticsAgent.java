package com.elbebex.sdk.analytics;

import com.zennora.analytics.WkAnalyticsAgent;

/** The Wi-Fi SDK's analytics: it hands each event to the app's analytics (WkAnalyticsAgent). */
public class AnalyticsAgent {

    private static final AnalyticsAgent instance = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return instance;
    }

    public void onEvent(String event) {
        WkAnalyticsAgent.onEvent(event);
    }
}
