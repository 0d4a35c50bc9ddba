/*
 * Answers whether the app holds various runtime, app-op and vendor permissions, and opens the
 * screens where the user can grant them. The AuthGuider overloads share one pattern: isAllowed
 * turns the SDK status into 1, 0 or -1, and a -1, or disagreement between two queried ids, falls
 * back to MiuiUtils app-op checks. Notification state on older API levels is read by reflection on
 * hidden AppOpsManager and INotificationManager members. The Intent-based launchers add
 * FLAG_ACTIVITY_NEW_TASK so they can start from a non-Activity context, and several turn launch
 * failures into a false result.
 */
package com.nortaria.sjgj.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.permission.rom.HuaweiUtils;
import com.nortaria.sjgj.permission.rom.MiuiUtils;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.nortaria.sjgj.permission.rom.ViVoUtils;
import com.qihoo360.mobilesafe.authguidelib.AuthGuider;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionUtil {

    /**
     * Returns exactly what the one-argument overload returns; both delegate to the
     * FloatWindowManager singleton.
     */
    public static boolean isFloatWindowEnabled(AuthGuider authGuider, Context context) {
        return FloatWindowManager.getInstance().checkPermission(context);
    }

    public static boolean isFloatWindowEnabled(Context context) {
        return FloatWindowManager.getInstance().checkPermission(context);
    }

    /**
     * 是否开启通知推送开关
     */
    public static boolean isNotifyEnable(AuthGuider authGuider, Context context) {
        boolean isNotifyEnable = false;
        // On the ROM matched by checkIs360Rom, the AuthGuider answer for id 28 wins when it is
        // definite (1 or 0), while -1 falls through to the platform check below. isAllowed is
        // queried twice here, so a status that changes between the two calls also falls through.
        if (RomUtils.checkIs360Rom()) {
            if (isAllowed(authGuider, 28) == 1) {
                return true;
            } else if (isAllowed(authGuider, 28) == 0) {
                return false;
            }
        }
        // AppOpsManager exists from API 19 (KITKAT), so older devices take the reflective
        // INotificationManager path in low43.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isNotifyEnable = PermissionUtil.isNotificationEnabledByAppOps(context);
        } else {
            isNotifyEnable = PermissionUtil.low43(context);
        }
        return isNotifyEnable;
    }

    /**
     * 此方法用来判断当前应用的通知开关是否自动关闭或者打开
     * 需要API >= 19，所以在调用该方法之前先使用if (Build.VERSION.SDK_INT >= 19)判断当前机型是否支持
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean isNotificationEnabledByAppOps(Context context) {
        Object obj_OP_POST_NOTIFICATION;
        Object obj_invoke;
        Method method_checkOpNoThrow;
        Field method_opPostNotification;

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass;
        try {
            // OP_POST_NOTIFICATION and the int-op overload of checkOpNoThrow are not public API,
            // so both are looked up by reflection. If either is absent, the matching exception is
            // caught below and the method answers false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            method_checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            method_opPostNotification = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the object passed to get is ignored. The boxed int op code
            // goes straight into invoke together with this app's uid and package.
            obj_OP_POST_NOTIFICATION = method_opPostNotification.get(Integer.class);
            int obj_uid = uid;
            obj_invoke = method_checkOpNoThrow.invoke(appOps, new Object[]{obj_OP_POST_NOTIFICATION, obj_uid, pkg});
            // 如果值为 AppOpsManager.MODE_ALLOWED时返回true，其余返回false。
            return ((int) obj_invoke == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every reflection or invocation failure reaches this line, so a device without these
        // members reports notifications as disabled.
        return false;
    }

    /**
     * 此方法用来判断当前应用的通知开关是否自动关闭或者打开
     * 当API <= 18时使用
     */
    public static boolean low43(Context context) {
        // Starts at true, so if any reflective step throws, notifications are reported as enabled.
        // This is the opposite default from isNotificationEnabledByAppOps.
        boolean low43 = true;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String pkg = context.getApplicationContext().getPackageName();
        try {
            Class NotificationManager_low43 = Class.forName(NotificationManager.class.getName());
            Method method_getService = NotificationManager_low43.getMethod("getService");
            HarwkinLogUtil.info("getServiceMethod: " + method_getService);

            // getService returns the INotificationManager proxy; the interface method below is
            // then invoked on it by name.
            Object obj_inm = method_getService.invoke(mNotificationManager);
            HarwkinLogUtil.info("obj_inm: " + obj_inm);

            Class INotificationManager_low43 = Class.forName("android.app.INotificationManager");
            // Every public method of the interface is logged before the lookup. On a device whose
            // areNotificationsEnabledForPackage signature differs, the real signatures are in the
            // log before getMethod throws.
            Method methods[] = INotificationManager_low43.getMethods();
            for (int i = 0; i < methods.length; i++) {
                HarwkinLogUtil.info(i + ": " + methods[i].toString());
            }
            Method method_areNotificationsEnabledForPackage = INotificationManager_low43.getMethod("areNotificationsEnabledForPackage", String.class);
            HarwkinLogUtil.info("areNotificationsEnabledForPackage_Method: " + method_areNotificationsEnabledForPackage);
            Boolean boo = (Boolean) method_areNotificationsEnabledForPackage.invoke(obj_inm, pkg);
            HarwkinLogUtil.info("low43_invoke boo: " + boo);
            // A null result fails while unboxing; the Throwable catch absorbs that and leaves the
            // default true.
            low43 = boo;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        HarwkinLogUtil.info("low43: " + low43);
        return low43;
    }

    public static boolean isMemeryMonitorEnable(Context context) {
        // Below LOLLIPOP this answers true without checking. From LOLLIPOP on it starts false and
        // becomes true only when the usage-stats app op is MODE_ALLOWED for this package's uid.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = false;

            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                // MODE_DEFAULT and MODE_IGNORED both count as not granted here.
                result = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return result;
    }

    /**
     * RECEIVE_BOOT_COMPLETED is a normal permission, so the result follows the manifest
     * declaration rather than a user choice.
     */
    public static boolean isBootEnable(Context context) {

        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECEIVE_BOOT_COMPLETED);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否有外部存储权限
     */
    public static boolean isSDCardEnable(AuthGuider authGuider, Context context) {
        boolean result = true;
        // Returns true without querying on the ROM matched by checkIsHuaweiRom, below KITKAT, or
        // below M. Only API 23+ devices on other ROMs reach the checks below.
        if (RomUtils.checkIsHuaweiRom() || RomUtils.checkIsBelowKitkat() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return result;
        }

        // AuthGuider ids 44 and 43 give true only when both are 1 and false only when both are 0.
        // Any mix defers to MiuiUtils checks 60 and 59; for example, (1, 0) and (-1, -1) both fall
        // through. Each isAllowed call queries AuthGuider again.
        if (isAllowed(authGuider, 44) == 1
                && isAllowed(authGuider, 43) == 1) {
            result = true;
        } else if (isAllowed(authGuider, 44) == 0
                && isAllowed(authGuider, 43) == 0) {
            result = false;
        } else {
            if (MiuiUtils.checkPermission(context.getApplicationContext(), 60)
                    && MiuiUtils.checkPermission(context.getApplicationContext(), 59)) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    public static boolean isCallEnable(Context context) {
        // Without an AuthGuider, calling is judged only by MiuiUtils ids 13 and 6, and both must
        // pass.
        return MiuiUtils.checkPermission(context.getApplicationContext(), 13)
                && MiuiUtils.checkPermission(context.getApplicationContext(), 6);
    }

    public static boolean isCallEnable(AuthGuider authGuider, Context context) {
        boolean result = false;
        // Uses the same agree-or-fall-back rule as isSDCardEnable, with AuthGuider ids 33 and 4.
        // The fallback is the same MiuiUtils pair 13 and 6 that the one-argument overload uses
        // alone.
        if (isAllowed(authGuider, 33) == 1
                && isAllowed(authGuider, 4) == 1) {
            result = true;
        } else if (isAllowed(authGuider, 33) == 0
                && isAllowed(authGuider, 4) == 0) {
            result = false ;
        } else {
            if (MiuiUtils.checkPermission(context.getApplicationContext(), 13)
                    && MiuiUtils.checkPermission(context.getApplicationContext(), 6)) {
                result = true ;
            } else {
                result = false ;
            }
        }

        return result;
    }

    public static boolean isContactsEnable(Context context) {
        // Checks the single MiuiUtils id 4; the AuthGuider overload uses this as its fallback.
        return MiuiUtils.checkPermission(context, 4);
    }

    public static boolean isContactsEnable(AuthGuider authGuider, Context context) {
        boolean result = false;
        // A single AuthGuider id (3) decides when definite; only -1 reaches the app-op fallback.
        if (isAllowed(authGuider, 3) == 1) {
            result = true;
        } else if (isAllowed(authGuider, 3) == 0) {
            result = false ;
        } else {
            result = MiuiUtils.checkPermission(context, 4) ;
        }

        return result;
    }

    public static boolean isSmsEnable(Context context) {
        // All three MiuiUtils ids (20, 14, 16) must pass.
        return MiuiUtils.checkPermission(context, 20)
                && MiuiUtils.checkPermission(context, 14)
                && MiuiUtils.checkPermission(context, 16);
    }

    public static boolean isLocationEnable(Context context) {
        // Both MiuiUtils ids 0 and 1 must pass.
        return MiuiUtils.checkPermission(context, 0)
                && MiuiUtils.checkPermission(context, 1);
    }

    public static boolean isSmsEnable(AuthGuider authGuider, Context context) {
        boolean result = false;
        // AuthGuider ids 2 and 1 decide only when they agree. Otherwise the same three app-op
        // checks as the one-argument overload apply.
        if (isAllowed(authGuider, 2) == 1
                && isAllowed(authGuider, 1) == 1) {
            result = true;
        } else if (isAllowed(authGuider, 2) == 0
                && isAllowed(authGuider, 1) == 0) {
            result = false ;
        } else {
            if (MiuiUtils.checkPermission(context, 20)
                    && MiuiUtils.checkPermission(context, 14)
                    && MiuiUtils.checkPermission(context, 16)) {
                result = true ;
            } else {
                result = false ;
            }
        }

        return result ;
    }

    public static boolean gotoHuaweiPermission(Context context) {
        try {
            Intent intent = new Intent();
            // Targets an explicit component in another package. If that component is absent or
            // cannot be started, the Throwable catch turns the failure into false instead of
            // letting it propagate.
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void goto360Permission(Context context) {

        // Unlike gotoHuaweiPermission, nothing is caught here, so a failing startActivity
        // propagates to the caller.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
        context.startActivity(intent);
    }

    /**
     * 跳转到应用通知界面
     * @param context
     */
    public static void open360Notification(Context context){
        // Also uncaught: startActivity throws if the named notification settings component cannot
        // be resolved.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp=new  ComponentName("com.android.settings", "com.android.settings.notification.QKAppNotificationSettings");
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * 权限状态，1为开启，0为关闭，-1为没适配或得不到状态
     */
    public static int isAllowed(AuthGuider authGuider, int permissionId) {
        // Statuses 2 and 5 map to 0, and 1 and 4 map to 1. Every other status, an unadapted ROM,
        // or any exception maps to -1, which the check methods above treat as "ask another
        // source".
        try {
            boolean adapt = authGuider.isRomAdapted();
            if (! adapt) {
                return -1 ;
            }
            int status = authGuider.queryAuthStatus(permissionId);
            if (status == 2 || status == 5) {
                return 0;
            } else if (status == 1 || status == 4) {
                return 1;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return -1 ; // 没适配
    }

    public static boolean openPermissionActivity(AuthGuider authGuider, int permissionId) {
        // Becomes true only when one of the two guide flows below is started. A ROM that is
        // adapted but supports neither flow still returns false.
        boolean result = false;

        try {
            if (authGuider.isRomAdapted()) {
                Log.d("authguidesdk", "authguider.isRomAdapted():" + authGuider.isRomAdapted());
                if (AuthGuider.isRequestAuthSupported(permissionId)) {
                    // requestAuth supported
                    authGuider.requestAuthForUI(permissionId);
                    result = true;
                } else if (AuthGuider.isActivityJumpSupported(permissionId)) {
                    // startAuthGuide supported
                    authGuider.startAuthGuide(permissionId);
                    result = true;
                } else {
                    // authguide not supported
                }
                // Runs whenever the ROM is adapted, even when neither flow was supported. If it
                // throws after a flow started, the catch keeps the true result.
                authGuider.setAuthStatus(permissionId, true);
            } else {
                // rom not adapted
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isNotificationListenerEnable(Context context) {
        String pkgName = context.getPackageName();
        // Reads the secure setting listing enabled notification listeners and does a plain
        // substring test for the listener service class name. A null setting gives false.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (flat != null) {
            return flat.contains("com.nortaria.sjgj.service.MobiNotificationListenerService");
        }
        return false;
    }

    /**
     * Check if accessibility service is enabled.
     *
     * @param context
     * @return 是否开启
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        // Builds the package/class form that is compared whole against each enabled-service entry.
        final String service = context.getPackageName() + "/com.nortaria.sjgj.service.InstallService";
        int accessibilityEnabled = 0;
        try {
            // If ACCESSIBILITY_ENABLED is absent, the value stays 0 and the method returns false
            // without reading the service list.
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
            HarwkinLogUtil.info("accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            HarwkinLogUtil.info("Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        // ENABLED_ACCESSIBILITY_SERVICES is colon-separated, e.g. "p1/C1:p2/C2". Each piece is
        // compared case-insensitively with service, and the first match returns true.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            HarwkinLogUtil.info("***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    HarwkinLogUtil.info("-------------- > accessibilityService :: "
                            + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        HarwkinLogUtil.info("We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            HarwkinLogUtil.info("***ACCESSIBILITY IS DISABLED***");
        }

        return false;
    }

    public static boolean gotoAccPage(Context context) {
        // Tries three screens in order: usage access settings, then security settings, then
        // LocalUtils.openSetting. The result is true if either of the first two starts, and false
        // once the fallback helper is used.
        boolean result = true;

        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {
                LocalUtils.openSetting(context);
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    public static boolean openAccPage(Context context) {
        boolean result = true;
        try {
            // If the accessibility settings screen cannot be started, falls back to
            // LocalUtils.openSetting and returns false.
            Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LocalUtils.openSetting(context);
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static boolean areNotificationsEnabled(Activity activity) {
        // Uses the support library's compat check on the application context; the Activity only
        // supplies that context.
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity.getApplicationContext());
        return manager.areNotificationsEnabled();
    }


    public static boolean hasShortCutPerssion(Context context) {
        // Each listed ROM has its own reader. An exception from the ViVoUtils reader, or any ROM
        // not listed, yields false, while the ROM matched by checkIsNokia is reported as granted.
        if (RomUtils.checkIsHuaweiRom()) {
            return HuaweiUtils.shortcutEnableInHuaWei(context);
        } else if (RomUtils.checkIsMiuiRom()) {
            return MiuiUtils.shortCutEnabled4Miui(context);
        } else if (RomUtils.checkIsVivoRom()) {
            try {
                return ViVoUtils.vivoShortcutPermission(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (RomUtils.checkIsNokia()) {
            return  true;
        }

        return false;
    }

    public static boolean isRomCanDetermineShortCutPermission() {
        // True exactly for the four ROM checks that hasShortCutPerssion branches on. On any other
        // ROM, a false from that method is a default rather than a reading.
        return RomUtils.checkIsHuaweiRom() || RomUtils.checkIsMiuiRom() || RomUtils.checkIsVivoRom() || RomUtils.checkIsNokia();
    }

    public static boolean isRomCanDetermineShortCutStatus() {
        // && binds tighter than ||. The result is true on API 26 (O) and above; below that, it is
        // true only when neither checkIsOppoRom nor checkIsHuaweiRom matches. For example, API 25
        // with checkIsOppoRom true gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !RomUtils.checkIsOppoRom() && !RomUtils.checkIsHuaweiRom();
    }

}
