/*
 * Stand-in for the Umeng analytics SDK (com.umeng.umsdk:analytics). The served jar can't run on the JVM:
 * its runtime half (com.umeng.commonsdk, artifact common) is dex-only bytecode without stack-map frames,
 * which the JVM refuses. This analytics service is not rebuilt: the stand-in keeps this process's events,
 * pages and sessions in memory, newest last, and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One recorded call: its kind ("event", "resume", "pause", "pageStart", "pageEnd", "kill"), name and attributes. */
    public static final class Record {
        public final String kind;
        public final String name;
        public final Map<String, String> attributes;

        Record(String kind, String name, Map<String, String> attributes) {
            this.kind = kind;
            this.name = name;
            this.attributes = attributes;
        }
    }

    public static final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());

    public static void onEvent(Context context, String eventId) {
        records.add(new Record("event", eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        records.add(new Record("event", eventId, attributes));
    }

    public static void onResume(Context context) {
        records.add(new Record("resume", context == null ? null : context.getClass().getName(), null));
    }

    public static void onPause(Context context) {
        records.add(new Record("pause", context == null ? null : context.getClass().getName(), null));
    }

    public static void onPageStart(String page) {
        records.add(new Record("pageStart", page, null));
    }

    public static void onPageEnd(String page) {
        records.add(new Record("pageEnd", page, null));
    }

    public static void onKillProcess(Context context) {
        records.add(new Record("kill", null, null));
    }
}
