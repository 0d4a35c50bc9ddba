package org.belvodor.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.belvodor.core.BLLog;

/** Device and app facts. */
public class BLPlatform {

    public static int getAndroidVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isKITKAT4_4OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    /** The app's version code, 0 when unknown. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The SIM serial number, "" when it can't be read (no SIM or no permission). */
    public static String getSimSerialNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String sn = tm == null ? null : tm.getSimSerialNumber();
            return sn == null ? "" : sn;
        } catch (Exception e) {
            return "";
        }
    }
}
