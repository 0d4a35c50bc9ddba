/*
 * Wraps a single-thread scheduled executor, so tasks never run concurrently and delays and periods
 * are given in milliseconds.
 */
package com.elbebex.sdk.support;

import com.elbebex.sdk.core.common.BLLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private ScheduledExecutorService exec;

    public TaskScheduler() {
        exec = Executors.newSingleThreadScheduledExecutor();
    }

    public void execute(Runnable cmd) {
        exec.execute(cmd);
    }

    public void schedule(Runnable cmd, long delay) {
        exec.schedule(cmd, delay, TimeUnit.MILLISECONDS);
    }

    public void scheduleRepeating(Runnable cmd, long delay, long period) {
        // Fixed rate: a run starts every period after the delay. A slow run delays the next one
        // instead of overlapping it, and a thrown exception stops later runs.
        exec.scheduleAtFixedRate(cmd, delay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops new submissions, then waits up to 5 seconds for queued and running tasks; an
     * interruption or other exception is logged, not rethrown.
     */
    public void shutdown() {
        try {
            if (!exec.isShutdown()) {
                exec.shutdown();
            }
            exec.awaitTermination(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
