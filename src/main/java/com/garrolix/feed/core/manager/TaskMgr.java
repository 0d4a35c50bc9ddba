package com.garrolix.feed.core.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The feed's executors: 1 = requests, 2 = heavy one-off work, 3 = reports. postTask runs a task
 * after a delay on the main thread (type 3) or on the executor of that type.
 */
public class TaskMgr {

    public abstract static class TTRunnable implements Runnable {
        private final String name;

        public TTRunnable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static final ExecutorService REQUEST = Executors.newFixedThreadPool(3);
    private static final ExecutorService HEAVY = Executors.newSingleThreadExecutor();
    private static final ExecutorService REPORT = Executors.newSingleThreadExecutor();
    private static Handler sMainHandler;

    public static Executor getExecutor(int type) {
        switch (type) {
            case 2:
                return HEAVY;
            case 3:
                return REPORT;
            default:
                return REQUEST;
        }
    }

    public static void addRequestTask(TTRunnable task) {
        REQUEST.execute(task);
    }

    public static void addHeavyTask(Runnable task) {
        HEAVY.execute(task);
    }

    public static void postTask(final TTRunnable task, long delayMs, final int type) {
        synchronized (TaskMgr.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        if (type == 3) {
            sMainHandler.postDelayed(task, delayMs);
        } else {
            sMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getExecutor(type).execute(task);
                }
            }, delayMs);
        }
    }
}
