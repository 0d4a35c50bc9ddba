package com.nortaria.sjgj.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.nortaria.sjgj.base.BaseApplication;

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
        AccessibilityNodeInfo button = findConfirm(root);
        return button != null && button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /** The enabled, clickable node whose text is a confirm word, searched depth-first. */
    private static AccessibilityNodeInfo findConfirm(AccessibilityNodeInfo node) {
        if (node == null) {
            return null;
        }
        if (node.isClickable() && node.isEnabled() && node.getText() != null) {
            for (String text : CONFIRM_TEXTS) {
                if (text.equalsIgnoreCase(node.getText().toString())) {
                    return node;
                }
            }
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findConfirm(node.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
