package com.nortaria.sjgj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.utils.IntentUtil;

/** Opens the app's screens. */
public final class NavUtils {

    private NavUtils() {
    }

    /** The guide screen is not part of the app: the first run goes straight to the main screen. */
    public static void gotoGuideActivity(Activity activity) {
        gotoMainAcitivty(activity, "guide");
    }

    /** The main screen, as a new task (the caller may hand in a base context). */
    public static void gotoMainAcitivty(Context context, String source) {
        context.startActivity(IntentUtil.getMainIntent(source, 0));
    }

    // The settings screens.

    public static void openAbout(Context context) {
        open(context, "ui.settings.AboutActivity");
    }

    public static void openCleanProtectList(Context context) {
        open(context, "ui.settings.CleanSpeedProtectListActivity");
    }

    public static void openHipSetting(Context context) {
        context.startActivity(IntentUtil.getHipIntent("settings", 0));
    }

    public static void openMessageCenter(Context context) {
        context.startActivity(IntentUtil.getPushMessageIntent("settings", 0));
    }

    public static void openNotificationCleanActivity(Context context) {
        context.startActivity(IntentUtil.getNotifyCleanIntent("settings", 0));
    }

    public static void openPermissionManagement(Context context) {
        context.startActivity(IntentUtil.getPermissionManagermentIntent("settings", 0));
    }

    public static void openTrafficSetting(Context context) {
        open(context, "ui.settings.TrafficSettingsActivity");
    }

    public static void openUpdateSetting(Context context) {
        open(context, "ui.settings.AppUpdateActivity");
    }

    /** The apps that one-key speed-up leaves running. */
    public static void gotoProtectListActivity(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.nortaria.sjgj.ui.settings.ProtectListActivity")
                .putExtra("extra_type", 1));
    }

    /** The app folders that junk clean leaves alone. */
    public static void gotoRubbishProtectList(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.nortaria.sjgj.ui.settings.ProtectListActivity")
                .putExtra("extra_type", 2));
    }

    /** The junk clean page; with handleExtra it scans even right after a clean ("extra_data"). */
    public static void gotoWifiCleanMain(Activity activity, boolean handleExtra) {
        activity.startActivity(IntentUtil.getCleanIntent("wx", -1).putExtra("extra_data", handleExtra));
    }

    /** The system accessibility settings; false when they could not be opened. */
    public static boolean openAccPage(Activity activity) {
        return com.nortaria.sjgj.base.util.PermissionUtil.openAccPage(activity);
    }

    private static void open(Context context, String activity) {
        Intent intent = new Intent().setClassName(context, "com.nortaria.sjgj." + activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
