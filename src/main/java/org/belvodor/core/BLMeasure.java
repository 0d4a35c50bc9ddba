package org.belvodor.core;

import android.os.SystemClock;

/** Measures how long a named step takes and logs it. */
public class BLMeasure {
    private final String mName;
    private long mStart;

    public BLMeasure(String name) {
        mName = name;
        mStart = SystemClock.elapsedRealtime();
    }

    public void start() {
        mStart = SystemClock.elapsedRealtime();
    }

    public long end() {
        long used = SystemClock.elapsedRealtime() - mStart;
        BLLog.d(mName + " used " + used + "ms");
        return used;
    }
}
