package com.garrolix;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

/** Bounded waits for the web area's tests: work on background threads that reports on the main looper. */
public final class WebTestSupport {
    private WebTestSupport() {
    }

    public static void await(String what, Callable<Boolean> condition) throws Exception {
        if (!com.nortaria.sjgj.net.NetManagerTest.await(condition)) {
            fail("timed out waiting for " + what);
        }
    }
}
