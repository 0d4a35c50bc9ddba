/*
 * Tracks the package that last changed window state, as reported by accessibility events, and lets
 * other code ask whether a given package is in front. Each TYPE_WINDOW_STATE_CHANGED event
 * overwrites a static volatile field, and the static isForeground compares against it, so the
 * answer reflects only the most recent such event.
 */
package com.nortaria.sjgj.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;

public class DetectionService extends AccessibilityService {
    private static final String TAG = "DetectionService";
    /**
     * Starts empty and is set to empty when an event has no package, so isForeground returns false
     * until a window change names the package.
     */
    private static volatile String mForegroundPackageName = "";


    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        HarwkinLogUtil.info(TAG,accessibilityEvent.toString());
        checkForgroundService(accessibilityEvent);

    }

    private void checkForgroundService(AccessibilityEvent accessibilityEvent){

        int nEventType = accessibilityEvent.getEventType();
        if (nEventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            CharSequence eventPackageName = accessibilityEvent.getPackageName();
            mForegroundPackageName = eventPackageName == null ? "" : eventPackageName.toString();
            boolean brst = isForeground(getPackageName());
            if(brst)
            {
                HarwkinLogUtil.info(TAG,"isForeground#true");
            }
            else
                HarwkinLogUtil.info(TAG,"isForeground#false");
        }
    }

    @Override
    public void onInterrupt() {

    }

    public static boolean isForeground (String packageName) {

        boolean brst = false;
        brst = mForegroundPackageName.equals(packageName);

        return brst;
    }

    @Override
    protected void onServiceConnected() {
        HarwkinLogUtil.info(TAG,"auto detect forground");
    }
}
