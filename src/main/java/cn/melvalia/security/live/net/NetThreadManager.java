package cn.melvalia.security.live.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The live SDK's network threads. */
public class NetThreadManager {

    private static final NetThreadManager sInstance = new NetThreadManager();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    public static NetThreadManager getInstance() {
        return sInstance;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
