package alnezo;

import android.os.Handler;
import android.os.HandlerThread;

/** The stat agent's state: whether an upload may start at once, whether one is pending, and its thread. */
final class StatState {

    static volatile boolean immediateUploadEnabled = true;
    static volatile boolean uploading;
    static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("QHStatAgent");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
