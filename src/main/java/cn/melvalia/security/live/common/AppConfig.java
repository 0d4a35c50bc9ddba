package cn.melvalia.security.live.common;

import android.content.Context;

import cn.melvalia.security.live.utils.LiveSPUtils;

import com.garrolix.core.WkApplication;
import com.nortaria.sjgj.constants.AppConstants;

/**
 * The live SDK's configuration: the app's id and keys (AppConstants, which the app's start fills), its
 * channel, and the package that the pushed upgrade installs (kept in the SDK's settings).
 */
public class AppConfig {

    private static String sPkgName;

    public static String getAPPID() {
        return AppConstants.APPID;
    }

    public static String getAesKey() {
        return AppConstants.AES_KEY;
    }

    public static String getAesIv() {
        return AppConstants.AES_IV;
    }

    public static String getMD5() {
        return AppConstants.MD5;
    }

    public static String getCHANNAL() {
        return WkApplication.getServer().getChannelID();
    }

    public static String getPkgName() {
        if (sPkgName == null) {
            Context context = WkApplication.getAppContext();
            sPkgName = context == null ? null : LiveSPUtils.getPkgName(context);
        }
        return sPkgName;
    }

    public static void setPkgName(String pkg) {
        sPkgName = pkg;
        Context context = WkApplication.getAppContext();
        if (context != null) {
            LiveSPUtils.savePkgName(context, pkg);
        }
    }
}
