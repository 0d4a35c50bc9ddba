package com.zennora.analytics;

import android.content.Context;

import org.belvodor.android.BLApplication;

/** Which process the code runs in. */
class ProcessUtils {

    /** True in the app's main process (named as the package); false without a context. */
    static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageName().equals(BLApplication.getCurProcessName(context));
    }
}
