/*
 * Passes each accessibility event that has a source view to AccInstallUtil.checkUninstall; null
 * events and events without a source are dropped first.
 */
package com.nortaria.sjgj.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.utils.AccInstallUtil;

public class InstallService extends AccessibilityService {
    AccInstallUtil mAccInstallUtil;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        if (accessibilityEvent == null || accessibilityEvent.getSource() == null) {
            return;
        }
        HarwkinLogUtil.info("InstallService", accessibilityEvent.toString());
        mAccInstallUtil.checkUninstall(accessibilityEvent);

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    protected void onServiceConnected() {
        // The helper is obtained here, so it exists once the service is connected and before
        // events are handled.
        mAccInstallUtil = AccInstallUtil.getInstance(this);
        HarwkinLogUtil.info("InstallService", "auto install apk");
    }
}
