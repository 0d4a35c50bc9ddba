package cn.melvalia.security.live.utils;

import android.content.Context;

import cn.melvalia.security.live.net.NetManager;

/** The live SDK's track points, each sent to the track server as category, action, label. */
public class MKTrackUtil {

    private static final String CATEGORY = "live_upgrade";

    private static void track(Context context, String action, String label) {
        NetManager.getInstance().sendTrackEvent(context, CATEGORY, action, label, null);
    }

    public static void TP_UD_HAS_DOWNLOAD(Context context, String pkg) {
        track(context, "has_download", pkg);
    }

    public static void TP_UD_START_DOWNLOAD(Context context, String pkg) {
        track(context, "start_download", pkg);
    }

    public static void TP_UD_DOWNLOAD_OK(Context context, String pkg) {
        track(context, "download_ok", pkg);
    }

    public static void TP_UD_DOWNLOAD_FAILED(Context context, String pkg) {
        track(context, "download_failed", pkg);
    }

    public static void TP_UD_SHOW(Context context, String pkg) {
        track(context, "dialog_show", pkg);
    }

    public static void TP_UD_INSTALL_OK(Context context, String pkg) {
        track(context, "install_ok", pkg);
    }

    /** A step of the upgrade, by its code (96 already downloaded, 97 not on Wi-Fi or retry, 98 downloaded). */
    public static void TP_UPGRADE_PROCESS(Context context, String step) {
        track(context, "process", step);
    }
}
