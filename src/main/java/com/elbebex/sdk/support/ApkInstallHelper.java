package com.elbebex.sdk.support;

import android.content.Context;

/** Records where an APK download came from (1 Wi-Fi, 2 other) and the outcome of its check before install. */
class ApkInstallHelper {

    private static int source;

    static void setSource(int value) {
        source = value;
    }

    static void recordInstall(Context context, String path, boolean valid) {
        context.getSharedPreferences("wifi_key", Context.MODE_PRIVATE).edit()
                .putString("wifi_key_install_path", path)
                .putBoolean("wifi_key_install_valid", valid)
                .putInt("wifi_key_install_source", source).apply();
    }
}
