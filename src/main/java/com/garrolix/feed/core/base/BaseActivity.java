/*
 * Base activity that logs its create and destroy, keeps a flag saying whether it has been
 * destroyed, feeds resume and pause times into a TimeRecorder, and sets the status bar color
 * through StatusBarHelper on create. Subclasses inherit the TAG, the flag and the recorder.
 */
package com.garrolix.feed.core.base;

import android.app.Activity;
import android.os.Bundle;

import com.garrolix.feed.R;
import com.garrolix.feed.core.util.FLog;

public class BaseActivity extends Activity {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected boolean isDestroyed;
    protected TimeRecorder mTimeRecorder = new TimeRecorder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FLog.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        StatusBarHelper.setStatusBarColor(this, R.color.feed_black);
    }

    @Override
    protected void onResume() {
        mTimeRecorder.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mTimeRecorder.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FLog.v(TAG, "onDestroy");
        isDestroyed = true;
        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // An exception from the framework's state save is caught and logged here instead of being
        // thrown to the caller.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            FLog.e(TAG, "onSaveInstanceState: " + e);
        }
    }
}
