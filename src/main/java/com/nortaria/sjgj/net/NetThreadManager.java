package com.nortaria.sjgj.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads for network and disk work.
 */
public class NetThreadManager {

    private static final NetThreadManager INSTANCE = new NetThreadManager();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    public static NetThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
