package com.nortaria.sjgj.permission.rom;

import android.content.Context;
import android.content.pm.PackageManager;

/** vivo's launcher grants shortcuts through the install-shortcut permission. */
public final class ViVoUtils {

    private ViVoUtils() {
    }

    public static boolean vivoShortcutPermission(Context context) {
        return context.checkCallingOrSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT")
                == PackageManager.PERMISSION_GRANTED;
    }
}
