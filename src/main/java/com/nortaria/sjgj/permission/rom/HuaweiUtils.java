package com.nortaria.sjgj.permission.rom;

import android.content.Context;

/** Huawei's launcher keeps the shortcut permission as an app op (its number 10015 on EMUI). */
public final class HuaweiUtils {

    private HuaweiUtils() {
    }

    public static boolean shortcutEnableInHuaWei(Context context) {
        return MiuiUtils.checkPermission(context, 10015);
    }
}
