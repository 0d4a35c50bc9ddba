package com.nortaria.sjgj.keep.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.keep.ProtectionActivity;

import java.util.List;

/**
 * Runs a few seconds after the screen went off: while the app's process is not in the foreground it shows
 * the 1-pixel ProtectionActivity (ScreenReceiver closes it on unlock).
 */
public class CheckTopTask implements Runnable {

    private final Context mContext;

    public CheckTopTask(Context context) {
        mContext = context;
    }

    /** Shows the keep-alive page at once. */
    public static void startForeground(Context context) {
        if (ProtectionActivity.instance != null && ProtectionActivity.instance.get() != null) {
            return;
        }
        try {
            context.startActivity(new Intent(context, ProtectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void run() {
        if (mContext != null && !isForeground(mContext)) {
            startForeground(mContext);
        }
    }

    static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.pid == android.os.Process.myPid()) {
                    return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
