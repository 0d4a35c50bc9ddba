package org.belvodor.android;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.belvodor.core.BLLog;

import java.lang.reflect.Method;

/** Small Android helpers: safe activity starts, toasts, reflective calls, settings flags, units. */
public class BLUtils {

    public static boolean isNetworkConnected(Context context) {
        return BLNetwork.isNetworkConnected(context);
    }

    /** Starts the activity; false (logged) when no activity takes the intent or the start fails. */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            BLLog.e(e);
            return false;
        }
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        if (context != null && text != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static boolean getBooleanValue(Context context, String key, boolean def) {
        return BLSettings.getBooleanValue(context, BLSettings.DEFAULT_FILE, key, def);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        BLSettings.setBooleanValue(context, BLSettings.DEFAULT_FILE, key, value);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Calls a public static method found by name and argument count; null when there is none or it throws. */
    public static Object invokeStaticMethod(String className, String methodName, Object... args) {
        try {
            return call(Class.forName(className), null, methodName, args);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    /** Calls a public method of the object found by name and argument count; null when there is none or it throws. */
    public static Object invokeMethod(Object target, String methodName, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            return call(target.getClass(), target, methodName, args);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    private static Object call(Class<?> cls, Object target, String name, Object[] args) throws Exception {
        int count = args == null ? 0 : args.length;
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == count) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }
}
