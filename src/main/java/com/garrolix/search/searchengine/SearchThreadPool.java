/*
 * Lazily creates one executor that all callers share. The getter is synchronized, so concurrent
 * first calls build it only once. The private constructor stores it in the static field.
 */
package com.garrolix.search.searchengine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchThreadPool {
    private final ThreadFactory threadFactory = Executors.defaultThreadFactory();
    private SearchThreadPool() {
        // A SynchronousQueue hands each task straight to an idle or new thread. Threads beyond the
        // two core ones exit after 60 idle seconds.
        executor = new ThreadPoolExecutor(2, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                threadFactory);
    }

    private static ExecutorService executor = null;

    public static synchronized ExecutorService getExecutorService() {
        if (executor == null) {
            new SearchThreadPool();
        }
        return executor;
    }
}
