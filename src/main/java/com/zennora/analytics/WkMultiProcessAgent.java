/*
 * Lets code running outside the app's main process send page and event analytics through one
 * shared AnalyticsRelay. Each public entry point first checks the process; in the main process it
 * logs a warning and does nothing. Otherwise it takes a timestamp on the caller's thread and hands
 * the relay call to TaskRunner as a DispatchTask. startWithContext has to run first: it
 * initialises AnalyticsManager and queues the relay's init with the application context. The
 * page-name and event paths test the process through that stored relay context, while onResume and
 * onPause test it through the activity.
 */
package com.zennora.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class WkMultiProcessAgent {

    /**
     * A single relay serves every call in the process, and its context is set only by the init
     * task that startWithContext queues.
     */
    private static final AnalyticsRelay sRelay = new AnalyticsRelay();

    @Deprecated
    public static void startWithContext(final Context context, WkAnalyticsConfig config) {
        if (ProcessUtils.isMainProcess(context)) {
            Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            return;
        }
        AnalyticsManager.getInstance().init(context, config);
        // Only the application context is captured by the queued task, so the task keeps no
        // reference to the caller's context, for example an Activity.
        final Context appContext = context.getApplicationContext();
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                sRelay.init(appContext);
            }
        });
    }

    @Deprecated
    public static void onResume(Activity activity) {
        if (activity != null) {
            if (ProcessUtils.isMainProcess(activity)) {
                Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            } else {
                // The page name is the activity's canonical class name. The timestamp is taken
                // here, so the record shows when the lifecycle callback fired, not when the queued
                // task runs.
                recordResume(activity.getClass().getCanonicalName(), System.currentTimeMillis());
            }
        }
    }

    static void recordResume(final String pageName, final long timestamp) {
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                sRelay.onResume(pageName, timestamp);
            }
        });
    }

    @Deprecated
    public static void onPause(Activity activity) {
        if (activity != null) {
            if (ProcessUtils.isMainProcess(activity)) {
                Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            } else {
                recordPause(activity.getClass().getCanonicalName(), System.currentTimeMillis());
            }
        }
    }

    static void recordPause(final String pageName, final long timestamp) {
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                sRelay.onPause(pageName, timestamp);
            }
        });
    }

    @Deprecated
    public static void onPageStart(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            // Unlike onResume, this check uses the relay's context, which stays unset until
            // startWithContext's queued init has run.
            if (ProcessUtils.isMainProcess(sRelay.mContext)) {
                Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            } else {
                recordPageStart(pageName, System.currentTimeMillis());
            }
        }
    }

    static void recordPageStart(final String pageName, final long timestamp) {
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                sRelay.onPageStart(pageName, timestamp);
            }
        });
    }

    @Deprecated
    public static void onPageEnd(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            if (ProcessUtils.isMainProcess(sRelay.mContext)) {
                Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            } else {
                recordPageEnd(pageName, System.currentTimeMillis());
            }
        }
    }

    static void recordPageEnd(final String pageName, final long timestamp) {
        TaskRunner.execute(new DispatchTask() {
            @Override
            public void run() {
                sRelay.onPageEnd(pageName, timestamp);
            }
        });
    }

    @Deprecated
    public static void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    @Deprecated
    public static void onEvent(String eventId, Map<String, String> attributes) {
        // Public events are sent as immediate with a duration of -1, because no duration is
        // measured on this path.
        recordEvent(true, eventId, attributes, System.currentTimeMillis(), -1);
    }

    /**
     * Null, empty and whitespace-only ids are dropped silently. The id is trimmed once, so "
     * click " reaches the relay as "click".
     */
    static void recordEvent(final boolean immediately, final String eventId, final Map<String, String> attributes, final long timestamp, final long duration) {
        if (!TextUtils.isEmpty(eventId)) {
            final String trimmedId = eventId.trim();
            if (!TextUtils.isEmpty(trimmedId)) {
                if (ProcessUtils.isMainProcess(sRelay.mContext)) {
                    Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
                } else {
                    TaskRunner.execute(new DispatchTask() {
                        @Override
                        public void run() {
                            // The attributes are copied when the task runs, not when the event is
                            // recorded, so changes the caller makes before then show up in the
                            // copy. A null argument yields an empty map, so the relay always gets
                            // a non-null map.
                            Map<String, String> map = new HashMap();
                            if (attributes != null) {
                                map.putAll(attributes);
                            }
                            sRelay.onEvent(immediately, trimmedId, map, timestamp, duration);
                        }
                    });
                }
            }
        }
    }
}
