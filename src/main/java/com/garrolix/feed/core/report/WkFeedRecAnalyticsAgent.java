package com.garrolix.feed.core.report;

import com.garrolix.feed.core.WkFeedHttp;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.manager.TaskMgr;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recommendation reports (show, click, dislike, share ... records as maps), POSTed to the feed log
 * host ({feedloghost}/dc/rec.do, form dc = JSON array of the records) on the report executor.
 */
public class WkFeedRecAnalyticsAgent {
    static final String PATH = "/dc/rec.do";
    private static WkFeedRecAnalyticsAgent sInstance;

    public static synchronized WkFeedRecAnalyticsAgent getInstance() {
        if (sInstance == null) {
            sInstance = new WkFeedRecAnalyticsAgent();
        }
        return sInstance;
    }

    public void onEvent(HashMap<String, String> record) {
        onEvent(Collections.singletonList(record));
    }

    /** Every record is sent at once, so a message-box ({@code sync}) record needs nothing more. */
    public void onEvent(HashMap<String, String> record, boolean sync) {
        onEvent(record);
    }

    public void onEvent(final List<HashMap<String, String>> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        TaskMgr.getExecutor(3).execute(new Runnable() {
            @Override
            public void run() {
                post(records);
            }
        });
    }

    private static void post(List<HashMap<String, String>> records) {
        JSONArray arr = new JSONArray();
        for (Map<String, String> record : records) {
            if (record != null) {
                arr.put(new JSONObject(record));
            }
        }
        HashMap<String, String> form = new HashMap<>();
        form.put("dc", arr.toString());
        WkFeedHttp.postMap(WkFeedServer.getFeedLogUrl(PATH), form);
    }
}
