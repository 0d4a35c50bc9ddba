/*
 * Builds explicit Intents for the app's screens, each resolving its target through
 * IntentConstants.getActivityCN with a string key and tagging it with optional origin extras.
 * Nearly every builder follows one pattern: put "extra_from" only when from is positive, put
 * "extra_source" only when source passes the StringUtil.isEmpty check, then set launch flags, so
 * receiving screens must treat both extras as possibly absent. A few builders pick their target at
 * call time from permission checks, attach a data URI, or merge a caller's Bundle. No builder
 * starts an activity itself; callers such as NativeUtils.htmlSkipNative pass the result to
 * startActivity.
 */
package com.nortaria.sjgj.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.common.IntentConstants;
import com.nortaria.sjgj.net.HttpUrl;

import java.io.File;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP;

/**
 * All methods are static and keep no state, so each call returns a fresh Intent that the caller
 * may change further before starting it.
 */
public class IntentUtil {

    /**
     * 打开首页
     */
    public static Intent getMainIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_main"));
        // A from of zero or below means no origin code, and the extra is left out rather than
        // stored, so the receiving screen has to fall back to its own default.
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        // NEW_TASK lets a non-Activity context start this screen, and CLEAR_TASK empties the
        // target task first, so the main screen becomes the only activity there and Back leaves
        // the app instead of returning to earlier screens.
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }

    public static Intent getWifiIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_wifi"));
        // Only NEW_TASK is set here, with no SINGLE_TOP, and the flags are set before the extras;
        // order does not matter because setFlags and putExtra touch separate parts of the Intent.
        i.setFlags(FLAG_ACTIVITY_NEW_TASK);
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        // Unlike the other builders, an extra_type string is attached whatever the source and from
        // values are.
        i.putExtra("extra_type", "com.nortaria.sjgj.action.open_wifi");
        return i;
    }

    public static Intent getHipIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_hip_main"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        // SINGLE_TOP makes a repeat launch reuse an instance already on top of its task, which
        // then receives the Intent through onNewIntent, instead of stacking a second copy.
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    /**
     * This builder follows the same pattern as getHipIntent and differs only in its component key;
     * getTrafficIntent, getAppUpgradeIntent, getFeedbackIntent, getPushMessageIntent,
     * getNotifyCleanIntent, getPermissionManagermentIntent, getShortcutCenterSetIntent,
     * getAMUninstallIntent, getDeepCleanIntent, getQQCleanIntent, getWxDeepCleanIntent,
     * getNewsMainIntent and getDownloadIntent do the same, some putting the two extras in the
     * other order, which has no effect.
     */
    public static Intent getCleanIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_clean_main"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getTrafficIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_traffic_main"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getAppUpgradeIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_app_upgrade"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getFeedbackIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_feedback"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getPushMessageIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_push_list"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getNotifyCleanIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_notify_clean_main"));
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getFloatWindowPermissionIntent(String source, int from) {
        Intent i = new Intent();
        // The shared key_hub component is also used by getSecurityProtectIntent and
        // getFloatWindowPMSettingIntent; only the "tag" value set next tells these three Intents
        // apart.
        i.setComponent(IntentConstants.getActivityCN("key_hub"));
        i.putExtra("tag", "floatingwindowsettings");
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        // When source is exactly "more", no flags are set and the Intent keeps its default of
        // zero; any other value, null included, gets NEW_TASK and SINGLE_TOP. Without NEW_TASK the
        // Intent has to be started from an Activity context.
        if (!"more".equals(source)) {
            i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        }
        return i;
    }

    public static Intent getPermissionManagermentIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_pm_main"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }


    public static Intent getRedPacketConfigListIntent(Context context, String source, int from) {
        Intent i = new Intent();
        boolean flag = true;
        // On API levels below 18 the notification-listener check is skipped and counts as passed,
        // because flag keeps its initial true.
        if (Build.VERSION.SDK_INT >= 18) {
            flag = PermissionUtil.isNotificationListenerEnable(context);
        }
        // The config screen opens only when both the float-window check and the listener check
        // pass; otherwise the user goes to the permission screen with the red-packet pm_type and
        // isFloatingWindowSettings false. Both checks run on every call, so the destination can
        // change from one call to the next as permissions are granted or revoked.
        if (PermissionUtil.isFloatWindowEnabled(AuthGuideHelper.getInstance(context).getAuthGuider(), context) && flag) {
            i.setComponent(IntentConstants.getActivityCN("key_rp_config"));
        } else {
            i.setComponent(IntentConstants.getActivityCN("key_pm_main"));
            i.putExtra("isFloatingWindowSettings", false);
            i.putExtra("pm_type", IntentConstants.PM_TYPE.RED_PACKET);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getShortcutCenterSetIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_sc_config"));
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }


    public static Intent getAMUninstallIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_soft_m"));
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getSecurityProtectIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_hub"));
        // Same hub component as getFloatWindowPermissionIntent; the "protection" tag is the only
        // difference in target.
        i.putExtra("tag", "protection");
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    /**
     * 一键极速
     */
    public static Intent getOneKeyIntent(String source, int from) {
        Intent intent = new Intent();
        intent.setComponent(IntentConstants.getActivityCN("key_one_key"));
        if (from > 0) {
            intent.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            intent.putExtra("extra_source", source);
        }
        // Only NEW_TASK is set, as in getWifiIntent and getGameBoxIntent, so this screen is not
        // reused through SINGLE_TOP.
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 打开内置浏览器
     */
    public static Intent getWebBrowserIntent(String url, String source, int from) {
        Intent intent = new Intent();
        intent.setComponent(IntentConstants.getActivityCN("key_inner_web"));
        if (from > 0) {
            intent.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            intent.putExtra("extra_source", source);
        }
        // The URL travels as the Intent's data URI rather than as an extra, so the browser screen
        // reads it with getData(); NativeUtils passes the DATA string from web content here for
        // operation "2415".
        intent.setData(Uri.parse(url));
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent getDeepCleanIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_deep_clean_main"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getQQCleanIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_deep_qq"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent getWxDeepCleanIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_deep_wx"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    /**
     * 游戏盒子
     */
    public static Intent getGameBoxIntent(String source, int from) {
        Intent intent = new Intent();
        // Reuses the in-app browser component with the fixed HttpUrl.URL_GAME_BOX_MAIN address, so
        // this amounts to getWebBrowserIntent with a preset URL and without SINGLE_TOP.
        intent.setComponent(IntentConstants.getActivityCN("key_inner_web"));
        if (from > 0) {
            intent.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            intent.putExtra("extra_source", source);
        }
        intent.setData(Uri.parse(HttpUrl.URL_GAME_BOX_MAIN));
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 资讯首页
     */
    public static Intent getNewsMainIntent(String source, int from) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_news_main"));
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }


    public static Intent getFloatWindowPMSettingIntent(String source, int from, Bundle bundle) {
        Intent i = new Intent();
        i.setComponent(IntentConstants.getActivityCN("key_hub"));
        i.putExtra("tag", "notifycleanpermissionsettings");
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        // putExtras runs after tag, extra_from and extra_source are stored, so a bundle key with
        // one of those names overwrites the value set above; a null bundle adds nothing.
        if (bundle != null) {
            i.putExtras(bundle);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }


    /**
     * 创建打开文件的Intent
     */
    public static Intent createFileOpenIntent(File file) {
        Intent fileOpenIntent = new Intent(Intent.ACTION_VIEW);
        fileOpenIntent.setDataAndType(Uri.fromFile(file), FileUtil.getFileMimeType(file));
        return fileOpenIntent;
    }


    /**
     * 设备监控
     */
    public static Intent getDeviceMonitorConfigListIntent(Context context, String source, int from) {
        Intent i = new Intent();
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 18) {
            flag = PermissionUtil.isNotificationListenerEnable(context);
        }
        // Unlike getRedPacketConfigListIntent, this uses the one-argument float-window check and
        // also requires memory monitoring; all three checks must pass before the monitor screen
        // opens.
        boolean isFwEnable = PermissionUtil.isFloatWindowEnabled(context);
        boolean isMMEnable = PermissionUtil.isMemeryMonitorEnable(context);
        if (isFwEnable && flag && isMMEnable) {
            i.setComponent(IntentConstants.getActivityCN("key_device_monitor"));
        } else {
            i.setComponent(IntentConstants.getActivityCN("key_pm_main"));
            // On any failed check the permission screen opens with isCameraSettings true; no
            // pm_type extra is set on this path.
            i.putExtra("isCameraSettings", true);
        }
        if (!StringUtil.isEmpty(source)) {
            i.putExtra("extra_source", source);
        }
        if (from > 0) {
            i.putExtra("extra_from", from);
        }
        i.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    /**
     * 下载
     */
    public static Intent getDownloadIntent(String source, int from) {
        Intent intent = new Intent();
        intent.setComponent(IntentConstants.getActivityCN("key_download_main"));
        if (from > 0) {
            intent.putExtra("extra_from", from);
        }
        if (!StringUtil.isEmpty(source)) {
            intent.putExtra("extra_source", source);
        }
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
