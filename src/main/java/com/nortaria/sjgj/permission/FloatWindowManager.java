package com.nortaria.sjgj.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.nortaria.sjgj.lsn.OnUIRefreshListener;

/** The overlay ("float window") permission: its state and the settings pages that grant it. */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Granted already: tells the listener at once. Otherwise opens the system's overlay settings page for this
     * app; the caller reloads on its return (onResume).
     */
    public void applyFloatWindowPermission(Context context, OnUIRefreshListener listener) {
        if (checkPermission(context)) {
            if (listener != null) {
                listener.refreshUI();
            }
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        startPage(context, intent);
    }

    /** Opens this app's details page in the system settings, where its permissions are set; false if none opens. */
    public boolean applyPermissionWithNoUI(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        return startPage(context, intent);
    }

    private static boolean startPage(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
