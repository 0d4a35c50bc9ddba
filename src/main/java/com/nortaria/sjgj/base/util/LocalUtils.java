package com.nortaria.sjgj.base.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import java.io.File;
import java.util.List;

/**
 * Device and app helpers: toasts, this app's version, other apps (installed, open, install, uninstall,
 * market page), launcher shortcuts, the web and accessibility state.
 */
public class LocalUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        if (StringUtil.isEmpty(pkgName)) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's launcher screen. */
    public static void openApp(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens a web page in the browser the user picks. */
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "没有可打开网页的应用");
        }
    }

    /** Opens the system WiFi settings. */
    public static void openWifiApp(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Asks the system to install the package file. */
    public static void install(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // the app's one FileProvider (manifest); its paths include the work folder
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".live.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Asks the system to uninstall the app (the user confirms). */
    public static void uninstallApp(Context context, String pkgName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the app's page in a market app, else in the browser. */
    public static void launchAppMarketDetail(Activity activity, String pkgName, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        if (!StringUtil.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, "没有安装应用市场");
        }
    }

    /** True when any accessibility service of this app is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null || !am.isEnabled()) {
            return false;
        }
        List<AccessibilityServiceInfo> services = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo info : services) {
            if (info.getId() != null && info.getId().startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    /** True when this app already pinned a launcher shortcut with this label. */
    public static boolean hasInstallShortcut(Context context, String label) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        android.content.pm.ShortcutManager sm = context.getSystemService(android.content.pm.ShortcutManager.class);
        if (sm == null) {
            return false;
        }
        for (android.content.pm.ShortcutInfo info : sm.getPinnedShortcuts()) {
            if (label.equals(String.valueOf(info.getShortLabel()))) {
                return true;
            }
        }
        return false;
    }

    /** Asks the launcher to pin a shortcut (id) that opens the component. */
    public static boolean addShortcut(Context context, ComponentName component, String label, int iconRes, String id) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context)
                && ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /** The app's version name, "" when unknown. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's Android id, "" when unknown. */
    public static String getAndroidId(Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device id the app's server handed out (com.garrolix.core.WkServer), "" before registration. */
    public static String getDHID(Context context) {
        return com.garrolix.core.WkApplication.getServer().getDHID();
    }

    /** The ringer mode, one of AudioManager.RINGER_MODE_SILENT / VIBRATE / NORMAL. */
    public static int getRingMode(Context context) {
        android.media.AudioManager am = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getRingerMode();
    }

    public static void setRingMode(Context context, int mode) {
        android.media.AudioManager am = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(mode);
    }

    public static boolean isGpsEnabled(Context context) {
        android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    public static boolean isBTEnabled() {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Switches Bluetooth on or off; does nothing on a device without Bluetooth or without the permission. */
    public static void openBT(boolean on) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (on) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** 1 when the screen turns with the device (auto-rotate on), else 0. */
    public static int getRotationStatus(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(),
                android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static void setRotationStatus(android.content.ContentResolver resolver, int status) {
        try {
            android.provider.Settings.System.putInt(resolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, status);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAirplaneModeEnabled(Context context) {
        return android.provider.Settings.Global.getInt(context.getContentResolver(),
                android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** The screen brightness setting, 0..255. */
    public static int getScreenBrightness(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** 1 for automatic brightness (SCREEN_BRIGHTNESS_MODE_AUTOMATIC), 0 for manual. */
    public static int getScreenMode(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /** False when the setting can't be written (the app may not change system settings). */
    public static boolean setScreenMode(Context context, int mode) {
        try {
            return android.provider.Settings.System.putInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            return false;
        }
    }

    /** Turns the screen off now; needs the app to be a device administrator, else nothing happens. */
    public static void mylock(Context context) {
        try {
            ((android.app.admin.DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
        } catch (Exception e) {
            showToast(context, "锁屏需要设备管理器权限");
        }
    }

    public static void gotoOpenGps(Context context) {
        startSettings(context, android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /** The mobile data (data network) settings. */
    public static void gotoOpenDn(Context context) {
        startSettings(context, android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    /** The airplane-mode settings. */
    public static void gotoOpenAPM(Context context) {
        startSettings(context, android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    public static void gotoHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    private static void startSettings(Context context, String action) {
        try {
            context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /** This app's page in the system settings. */
    public static void openSetting(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the notification-access settings; false when the device has no such page. */
    public static boolean openNotifySetting(Context context) {
        try {
            context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The window type of the app's overlays. */
    public static int getFloatWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : android.view.WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** The implicit service intent made explicit: null unless exactly one service resolves it. */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<android.content.pm.ResolveInfo> services = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (services == null || services.size() != 1) {
            return null;
        }
        android.content.pm.ServiceInfo service = services.get(0).serviceInfo;
        return new Intent(implicitIntent).setComponent(new ComponentName(service.packageName, service.name));
    }

    /** The device facts appended to a feedback text: app version, device model, Android version. */
    public static String getFeedBackParams(Context context) {
        return "\n[" + getVersion(context) + "(" + getVersionCode(context) + "), " + Build.MANUFACTURER + " " + Build.MODEL
                + ", Android " + Build.VERSION.RELEASE + "]";
    }

    /** True in the app's main process (the process named after the package). */
    public static boolean isMainProcess(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    return context.getApplicationInfo().processName.equals(process.processName);
                }
            }
        }
        return true;
    }

    /**
     * The device facts every data-collection message carries: android id, operator, cell, OS and
     * screen ("NA" where unknown).
     */
    public static void appendPrivatePrameters(Context context, org.json.JSONObject json) throws Exception {
        json.put("aid", orNA(getAndroidId(context)));
        json.put("netoperator", orNA(NetworkUtil.getOperator(context)));
        json.put("cid", orNA(NetworkUtil.getCid(context)));
        json.put("lac", orNA(NetworkUtil.getLac(context)));
        json.put("osvercd", String.valueOf(Build.VERSION.SDK_INT));
        json.put("osver", Build.VERSION.RELEASE);
        json.put("os", "Android");
        json.put("manuf", Build.MANUFACTURER);
        json.put("model", Build.MODEL);
        json.put("screenheight", String.valueOf(ScreenSize.getScreenHeightIncludeStatusBar(context)));
        json.put("screenwidth", String.valueOf(ScreenSize.getScreenWidth(context)));
    }

    private static String orNA(String value) {
        return StringUtil.isEmpty(value) ? "NA" : value;
    }

    /** The installed app's version name, or null when it isn't installed. */
    public static String getAppVersionName(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** The installed app's version code, or 0 when it isn't installed. */
    public static int getAppVersionCode(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
