package com.zennora.analytics;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics thread: its tasks run one after another, in order. */
class TaskRunner {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    static void execute(final DispatchTask task) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    Log.e("WkAnalyticsAgent", "task failed", e);
                }
            }
        });
    }
}
