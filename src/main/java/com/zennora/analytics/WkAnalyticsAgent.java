package com.zennora.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.belvodor.msg.MsgApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The app's analytics agent: in the main process it records through AnalyticsManager; in another
 * process it hands the record to WkMultiProcessAgent, which relays it to the main process.
 */
public class WkAnalyticsAgent {

    private static boolean isMain() {
        return ProcessUtils.isMainProcess(MsgApplication.getAppContext());
    }

    public static void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    public static void onEvent(String eventId, Map<String, String> attributes) {
        record(true, eventId, attributes);
    }

    /** Recorded now, sent with the next batch. */
    public static void onEventOffline(String eventId, Map<String, String> attributes) {
        record(false, eventId, attributes);
    }

    private static void record(final boolean immediately, String eventId, Map<String, String> attributes) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventId.trim())) {
            return;
        }
        if (!isMain()) {
            WkMultiProcessAgent.recordEvent(immediately, eventId, attributes, System.currentTimeMillis(), -1);
            return;
        }
        final String id = eventId.trim();
        final Map<String, String> map = attributes == null ? null : new HashMap<>(attributes);
        final long ts = System.currentTimeMillis();
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                AnalyticsManager.getInstance().onEvent(immediately, id, map, ts, -1);
            }
        });
    }

    public static void onResume(Activity activity) {
        if (activity != null) {
            onPageStart(activity.getClass().getCanonicalName());
        }
    }

    public static void onPause(Activity activity) {
        if (activity != null) {
            onPageEnd(activity.getClass().getCanonicalName());
        }
    }

    public static void onPageStart(final String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        final long ts = System.currentTimeMillis();
        if (!isMain()) {
            WkMultiProcessAgent.recordPageStart(page, ts);
            return;
        }
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                AnalyticsManager.getInstance().onPageStart(page, ts);
            }
        });
    }

    public static void onPageEnd(final String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        final long ts = System.currentTimeMillis();
        if (!isMain()) {
            WkMultiProcessAgent.recordPageEnd(page, ts);
            return;
        }
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                AnalyticsManager.getInstance().onPageEnd(page, ts);
            }
        });
    }

    /** The process ends: the waiting events are uploaded. */
    public static void onKillProcess(Context context) {
        final CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                try {
                    AnalyticsManager.getInstance().upload();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
