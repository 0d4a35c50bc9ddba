package org.belvodor.msg;

import android.os.Handler;
import android.os.Looper;

/** A handler on the main looper that names the message ids (what) it takes from the message bus. */
public class MsgHandler extends Handler {

    private final int[] mWhats;

    public MsgHandler(int[] whats) {
        super(Looper.getMainLooper());
        mWhats = whats == null ? new int[0] : whats;
    }

    public int[] getWhats() {
        return mWhats;
    }

    public boolean accepts(int what) {
        for (int w : mWhats) {
            if (w == what) {
                return true;
            }
        }
        return false;
    }
}
