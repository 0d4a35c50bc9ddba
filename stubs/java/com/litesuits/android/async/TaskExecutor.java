/*
 * Stand-in for the outside library com.litesuits.android.async (not served by a registry): executors of
 * SimpleTasks; only the members the app calls.
 */
package com.litesuits.android.async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TaskExecutor {

    public static CyclicBarrierExecutor newCyclicBarrierExecutor() {
        return new CyclicBarrierExecutor();
    }

    /** Runs the tasks put in it at the same time, each on its own thread, then the final task once all are done. */
    public static class CyclicBarrierExecutor {
        private final List<SimpleTask<?>> mTasks = new ArrayList<>();
        private boolean mStarted;

        public CyclicBarrierExecutor put(SimpleTask<?> task) {
            if (mStarted) {
                throw new IllegalStateException("already started");
            }
            mTasks.add(task);
            return this;
        }

        public void start(final SimpleTask<?> finalTask) {
            mStarted = true;
            final CountDownLatch latch = new CountDownLatch(mTasks.size());
            for (final SimpleTask<?> task : mTasks) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            latch.countDown();
                        }
                    }
                }, "CyclicBarrierExecutor").start();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    finalTask.run();
                }
            }, "CyclicBarrierExecutor-final").start();
        }
    }
}
