package com.nortaria.sjgj.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.nortaria.sjgj.base.BaseApplication;

import java.util.List;

/**
 * The auto-uninstall assist of InstallService: while the app manager's batch uninstall runs
 * (BaseApplication.isAutoUninstall()), it confirms the package installer's uninstall dialog.
 */
public class AccInstallUtil {

    /** The confirm buttons of the installer's uninstall dialog. */
    static final String[] CONFIRM_TEXTS = {"确定", "卸载", "OK", "Uninstall"};

    private static AccInstallUtil sInstance;

    private AccInstallUtil(Context context) {
    }

    public static synchronized AccInstallUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccInstallUtil(context);
        }
        return sInstance;
    }

    /** Clicks the confirm button of an installer window; true when one was clicked. */
    public boolean checkUninstall(AccessibilityEvent event) {
        if (!BaseApplication.isAutoUninstall() || event.getPackageName() == null
                || !event.getPackageName().toString().contains("packageinstaller")) {
            return false;
        }
        AccessibilityNodeInfo root = event.getSource();
        if (root == null) {
            return false;
        }
        for (String text : CONFIRM_TEXTS) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
            if (nodes == null) {
                continue;
            }
            for (AccessibilityNodeInfo node : nodes) {
                if (node.isClickable() && node.isEnabled() && text.equalsIgnoreCase(String.valueOf(node.getText()))) {
                    return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                }
            }
        }
        return false;
    }
}
