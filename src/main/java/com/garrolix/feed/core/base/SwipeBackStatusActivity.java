/*
 * Abstract activity that adds a swipe-to-finish gesture on top of BaseActivity by delegating to a
 * SwipeBackActivityHelper. The helper is created in onCreate, the finish listener is attached in
 * onPostCreate, and the helper is released in onDestroy. The toggle and finish calls go through
 * its SwipeBackLayout and log an error instead of failing when that layout is null.
 */
package com.garrolix.feed.core.base;

import android.os.Bundle;
import android.view.View;

import com.garrolix.feed.core.util.WKLog;

import quatatra.app.swipeback.SwipeBackActivityBase;
import quatatra.app.swipeback.SwipeBackActivityHelper;
import quatatra.app.swipeback.SwipeBackLayout;
import quatatra.app.swipeback.Utils;

public abstract class SwipeBackStatusActivity extends BaseActivity
        implements SwipeBackActivityBase, SwipeBackLayout.FinishActivityListener {

    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created only after super.onCreate, so getSwipeBackLayout must not be
        // reached before this point while swipeBackHelper is still null.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setOnFinishActivityListener(this);
        } else {
            WKLog.e(TAG, "null swipeBackLayout onPstCreate");
        }
    }

    @Override
    public View findViewById(int id) {
        // Falls back to the helper's lookup only when the normal view tree has no match and the
        // helper already exists.
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEnableGesture(enable);
        } else {
            WKLog.e(TAG, "null swipeBackLayout setSwipeEnable");
        }
    }

    @Override
    public void scrollToFinishActivity() {
        // The conversion runs before the layout starts its finishing scroll.
        Utils.convertActivityToTranslucent(this);
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().scrollToFinishActivity();
        } else {
            WKLog.e(TAG, "null swipeBackLayout scrollToFinishActivity");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipeBackHelper != null) {
            swipeBackHelper.releaseResource();
        }
    }

    @Override
    public void doThingBeforeFinish() {
    }

}
