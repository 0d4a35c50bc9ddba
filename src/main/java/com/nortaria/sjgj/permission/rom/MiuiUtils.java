package com.nortaria.sjgj.permission.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

/** Reads app-op states (the numbered ops of AppOpsManager), as MIUI keeps its permissions there. */
public final class MiuiUtils {

    private MiuiUtils() {
    }

    /** True when the app op {@code op} is allowed for this app, or when it can't be read. */
    public static boolean checkPermission(Context context, int op) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /** MIUI's shortcut op (10017). */
    public static boolean shortCutEnabled4Miui(Context context) {
        return checkPermission(context, 10017);
    }
}
