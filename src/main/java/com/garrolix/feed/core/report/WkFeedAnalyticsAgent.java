package com.garrolix.feed.core.report;

import android.text.TextUtils;

import com.garrolix.feed.core.WkFeedHttp;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.manager.TaskMgr;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The feed's analytics: events ({"funId","ext","cts"} records) and dc record batches, POSTed to the
 * feed log host ({feedloghost}/dc/fa.do, form pid + dc) on the report executor. onDc batches wait until
 * ten records are queued or an immediate send takes them along.
 */
public class WkFeedAnalyticsAgent {
    static final String PATH = "/dc/fa.do";
    private static final String EVENT_PID = "005012";
    private static final int BATCH = 10;
    private static WkFeedAnalyticsAgent sInstance;

    private JSONArray pending = new JSONArray();
    private String pendingPid;

    public static synchronized WkFeedAnalyticsAgent getInstance() {
        if (sInstance == null) {
            sInstance = new WkFeedAnalyticsAgent();
        }
        return sInstance;
    }

    public void onEvent(String funId) {
        onEvent(funId, null);
    }

    public void onEvent(String funId, String json) {
        onEventImmediate(funId, json);
    }

    public void onEventImmediate(String funId, String json) {
        if (TextUtils.isEmpty(funId)) {
            return;
        }
        try {
            JSONObject record = new JSONObject();
            record.put("funId", funId);
            if (json != null) {
                record.put("ext", json);
            }
            record.put("cts", String.valueOf(System.currentTimeMillis()));
            send(EVENT_PID, new JSONArray().put(record));
        } catch (Exception e) {
            // a record that can't be built is dropped
        }
    }

    /** Queues records; they go out at ten, or with the next immediate batch. */
    public synchronized void onDc(String pid, JSONArray records) {
        if (pendingPid != null && !pendingPid.equals(pid)) {
            flush();
        }
        pendingPid = pid;
        for (int i = 0; records != null && i < records.length(); i++) {
            pending.put(records.opt(i));
        }
        if (pending.length() >= BATCH) {
            flush();
        }
    }

    public synchronized void onDcImmediate(String pid, JSONArray records) {
        if (pid.equals(pendingPid)) {
            for (int i = 0; records != null && i < records.length(); i++) {
                pending.put(records.opt(i));
            }
            flush();
        } else {
            flush();
            send(pid, records);
        }
    }

    private void flush() {
        if (pendingPid != null && pending.length() > 0) {
            send(pendingPid, pending);
        }
        pending = new JSONArray();
        pendingPid = null;
    }

    private static void send(String pid, JSONArray records) {
        if (records == null || records.length() == 0) {
            return;
        }
        final HashMap<String, String> form = new HashMap<>();
        form.put("pid", pid);
        form.put("dc", records.toString());
        TaskMgr.getExecutor(3).execute(new Runnable() {
            @Override
            public void run() {
                WkFeedHttp.postMap(WkFeedServer.getFeedLogUrl(PATH), form);
            }
        });
    }
}
