package org.belvodor.msg;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.belvodor.android.BLPlatform;

/**
 * The framework's Application base: the app context, its message bus and version facts, all static.
 * When the running Application is not one of these, the context is the running Application's.
 */
public class MsgApplication extends Application {

    private static Context sContext;
    private static final MsgObserver sObserver = new MsgObserver();

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /** Sets the context (for an app whose Application is not a MsgApplication). */
    public static void setAppContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (sContext != null) {
            return sContext;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static MsgObserver getObsever() {
        return sObserver;
    }

    public static boolean isDebugable() {
        Context context = getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getVersionCode() {
        return BLPlatform.getAppVersionCode(getAppContext());
    }

    public static String getVersionName() {
        return BLPlatform.getAppVersionName(getAppContext());
    }
}
