package com.zennora.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the analytics of a secondary process to the main process: each record is an explicit broadcast
 * to AnalyticsRelay.Receiver (declared in the manifest, so it runs in the main process), which hands it to
 * the main process's AnalyticsManager. Records made before init are dropped.
 */
class AnalyticsRelay {

    static final String ACTION = "com.zennora.analytics.RELAY";

    Context mContext;

    void init(Context context) {
        mContext = context;
    }

    void onResume(String page, long timestamp) {
        send("pageStart", page, null, timestamp, -1, false);
    }

    void onPause(String page, long timestamp) {
        send("pageEnd", page, null, timestamp, -1, false);
    }

    void onPageStart(String page, long timestamp) {
        send("pageStart", page, null, timestamp, -1, false);
    }

    void onPageEnd(String page, long timestamp) {
        send("pageEnd", page, null, timestamp, -1, false);
    }

    void onEvent(boolean immediately, String eventId, Map<String, String> attributes, long timestamp, long duration) {
        send("event", eventId, attributes, timestamp, duration, immediately);
    }

    private void send(String type, String name, Map<String, String> attributes, long timestamp, long duration,
                      boolean immediately) {
        if (mContext == null) {
            Log.w("WkAnalyticsAgent", "relay not started, dropped " + name);
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.setClass(mContext, Receiver.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("ts", timestamp);
        intent.putExtra("dur", duration);
        intent.putExtra("now", immediately);
        if (attributes != null) {
            intent.putExtra("ext", new HashMap<>(attributes));
        }
        mContext.sendBroadcast(intent);
    }

    /** The main process's end of the relay. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ACTION.equals(intent.getAction())) {
                return;
            }
            final String type = intent.getStringExtra("type");
            final String name = intent.getStringExtra("name");
            final long ts = intent.getLongExtra("ts", System.currentTimeMillis());
            final long dur = intent.getLongExtra("dur", -1);
            final boolean now = intent.getBooleanExtra("now", false);
            final Map<String, String> ext = (Map<String, String>) intent.getSerializableExtra("ext");
            if (name == null || type == null) {
                return;
            }
            TaskRunner.execute(new DispatchTask() {
                @Override
                public void run() {
                    AnalyticsManager m = AnalyticsManager.getInstance();
                    if ("event".equals(type)) {
                        m.onEvent(now, name, ext, ts, dur);
                    } else if ("pageStart".equals(type)) {
                        m.onPageStart(name, ts);
                    } else if ("pageEnd".equals(type)) {
                        m.onPageEnd(name, ts);
                    }
                }
            });
        }
    }
}
