/*
 * Gates swipe-back per touch gesture. It records where each gesture goes down, disables swipe-back
 * on the first move that is more vertical than horizontal or that goes leftward, and enables it
 * again when that gesture ends. Every event is still passed on to super.
 */
package com.garrolix.feed.core.base;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 触摸时，若Y方向的move大于X方向的move或向左滑动，则将swipeback禁用；抬起后重新启用
 */
public class SwipeBackStrictModeActivity extends SwipeBackStatusActivity {
    private PointF downPoint = new PointF();
    /**
     * True from ACTION_DOWN until a move disables swipe-back. False afterwards marks a gesture
     * whose release must re-enable it.
     */
    private boolean touchActive;
    private boolean strictTouchMode = true;

    public void setUseStrictTouchMode(boolean use) {
        strictTouchMode = use;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && strictTouchMode) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.set(ev.getX(), ev.getY());
                touchActive = true;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (touchActive) {
                    float distanceX = ev.getX() - downPoint.x;
                    float distanceY = ev.getY() - downPoint.y;
                    // Example: a touch down at (100,100) and a move to (110,130) give dx 10 and dy
                    // 30, so the vertical test wins and swipe is disabled. A move to (130,105)
                    // keeps swipe enabled, and later moves are still checked.
                    if (Math.abs(distanceY) > Math.abs(distanceX)) {
                        setSwipeBackEnable(false);
                        touchActive = false;
                    } else if (distanceX < 0){
                        setSwipeBackEnable(false);
                        touchActive = false;
                    }
                }
            } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && !touchActive) {
                // Re-enabled only on ACTION_UP or ACTION_CANCEL of a gesture that disabled it.
                setSwipeBackEnable(true);
            }

        }
        return super.dispatchTouchEvent(ev);
    }
}
