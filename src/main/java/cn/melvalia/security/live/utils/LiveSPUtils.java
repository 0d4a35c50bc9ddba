package cn.melvalia.security.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The live SDK's saved state (settings file "live_sdk"). */
public class LiveSPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("live_sdk", Context.MODE_PRIVATE);
    }

    /** The pushed upgrade configuration (AES-encrypted JSON of a LivePushInfo), null when none. */
    public static String getLiveConfig(Context context) {
        return sp(context).getString("live_config", null);
    }

    public static void saveLiveConfig(Context context, String config) {
        sp(context).edit().putString("live_config", config).apply();
    }

    public static long getFirstTryDownloadDate(Context context) {
        return sp(context).getLong("first_try_download", 0);
    }

    public static void saveFirstTryDownloadDate(Context context, long date) {
        sp(context).edit().putLong("first_try_download", date).apply();
    }

    public static int getTryDownloadCounter(Context context) {
        return sp(context).getInt("try_download_counter", 0);
    }

    public static void saveTryDownloadCounter(Context context, int counter) {
        sp(context).edit().putInt("try_download_counter", counter).apply();
    }

    public static void addTryDownloadCounter(Context context) {
        saveTryDownloadCounter(context, getTryDownloadCounter(context) + 1);
    }

    /** The channel the app was first installed from (kept on first use). */
    public static String getOrgChannalName(Context context) {
        String org = sp(context).getString("org_channel", null);
        if (org == null) {
            org = cn.melvalia.security.live.common.AppConfig.getCHANNAL();
            sp(context).edit().putString("org_channel", org).apply();
        }
        return org;
    }

    public static void saveRevPushUpgradeDate(Context context, long date) {
        sp(context).edit().putLong("rev_push_upgrade", date).apply();
    }

    public static String getPkgName(Context context) {
        return sp(context).getString("pkg_name", null);
    }

    public static void savePkgName(Context context, String pkg) {
        sp(context).edit().putString("pkg_name", pkg).apply();
    }
}
