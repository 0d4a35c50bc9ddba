package com.garrolix.browser.runtimedc;

import com.garrolix.feed.core.report.WkFeedRecAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * A real-time analytics event of the browser (funId, action, source, url, extra and the caller's
 * parameters), sent at once.
 */
public class WkBrowserRtdcUtils {

    public static void onRuntimeDC(String funId, String action, String source, String url, String extra,
                                   Map<String, String> params) {
        HashMap<String, String> event = new HashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        event.put("funId", funId);
        event.put("action", action);
        event.put("source", source);
        event.put("url", url);
        if (extra != null) {
            event.put("extra", extra);
        }
        event.put("realtime", "1");
        event.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(event, true);
    }
}
