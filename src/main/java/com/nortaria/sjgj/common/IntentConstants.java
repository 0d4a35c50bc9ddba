/*
 * Registry from string keys to the app's screens. Each KEY_ constant is paired in the static block
 * with a ComponentName built from PACKAGE_NAME and a fully qualified activity class. getActivityCN
 * looks a key up so callers can target a screen by key instead of by class. The FROM_ codes and
 * PM_TYPE are separate values kept alongside.
 */
package com.nortaria.sjgj.common;

import android.content.ComponentName;

import java.util.HashMap;

public class IntentConstants {
    /**
     * These strings are the lookup keys. Each one has exactly one entry in activityComponents, so
     * getActivityCN returns non-null for all of them.
     */
    public static final String KEY_MAIN = "key_main";
    public static final String KEY_WIFI = "key_wifi";
    public static final String KEY_HIP_MAIN = "key_hip_main";
    public static final String KEY_CLEAN_MAIN = "key_clean_main";
    public static final String KEY_TRAFFIC_MAIN = "key_traffic_main";
    public static final String KEY_FEEDBACK = "key_feedback";
    public static final String KEY_PUSH_LIST = "key_push_list";
    public static final String KEY_NOTIFY_CLEAN_MAIN = "key_notify_clean_main";
    public static final String KEY_HUB = "key_hub";

    public static final String KEY_PM_MAIN = "key_pm_main";
    public static final String KEY_RP_CONFIG = "key_rp_config";
    public static final String KEY_SC_CONFIG = "key_sc_config";
    public static final String KEY_SOFT_M = "key_soft_m";
    public static final String KEY_ONE_KEY = "key_one_key";

    public static final String KEY_INNER_WEB = "key_inner_web";

    public static final String KEY_DEEP_CLEAN_MAIN = "key_deep_clean_main";
    public static final String KEY_DEEP_WX = "key_deep_wx";
    public static final String KEY_DEEP_QQ = "key_deep_qq";

    public static final String KEY_APP_UPGRADE = "key_app_upgrade";

    public static final String KEY_NEWS_MAIN = "key_news_main";

    public static final String KEY_DEVICE_MONITOR = "key_device_monitor";

    public static final String KEY_DOWNLOAD_MAIN = "key_download_main";
    /**
     * 功能来源类型
     */
    public static final int FROM_NOTIFY = 0x2002;
    /**
     * Int codes for where a function was opened from, kept apart from the string keys and never
     * put in the map.
     */
    public static final int FROM_H5 = 0x2003;

    /**
     * The application package used in every ComponentName below. It need not match the Java
     * package of the classes, because Android lets a component's class live in any Java package of
     * the app.
     */
    public static final String PACKAGE_NAME = "com.nortaria.sjgjpro";
    /**
     * ComponentName(package, class) names one exact activity, so an Intent built from it skips
     * intent-filter matching and targets that class directly.
     */
    private static final ComponentName wifiHubManagerCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.WiFiHubManagerActivity");
    private static final ComponentName tempJumpCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.ui.TempJumpActivity");
    private static final ComponentName hipMainCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.harassintercep.HipMainActivity");
    private static final ComponentName cleanMainCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.clean.CleanMainActivity");
    private static final ComponentName trafficMainCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.traffic.TrafficMainActivity");
    private static final ComponentName feedbackCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.ui.settings.FeedbackActivity");
    private static final ComponentName pushMessageCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.ui.settings.PushMessageActivity");
    private static final ComponentName notificationCleanCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.ui.settings.NotificationCleanActivity");
    private static final ComponentName hubCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.gui.HubActivity");
    private static final ComponentName permissionManagerCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.ui.settings.PermissionManagermentActivity");
    private static final ComponentName redPacketConfigListCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.redpacket.RedPacketConfigListActivity");
    private static final ComponentName shortcutCenterSetCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.shortcut.touch_center.ShortcutCenterSetActivity");
    private static final ComponentName softManagementCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.appmanagement.SoftManagementActivity");
    private static final ComponentName oneKeyCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.gui.OneKeyActivity");
    private static final ComponentName browserCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.gui.BrowserActivity");
    private static final ComponentName deepCleanCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.clean.deep.DeepCleanActivity");
    private static final ComponentName deepCleanWxCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.clean.deep.DeepCleanWxActivity");
    private static final ComponentName deepCleanQQCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.clean.deep.DeepCleanQQActivity");
    private static final ComponentName appsUpgradeCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.appmanagement.AppsUpgradeActivity");
    /**
     * Uses the same application package even though the class sits outside com.nortaria.sjgj.
     */
    private static final ComponentName feedCN = new ComponentName(PACKAGE_NAME, "com.garrolix.feedwindow.FeedActivity");
    private static final ComponentName deviceMonitorConfigListCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.monitor.ui.DeviceMonitorConfigListActivity");
    private static final ComponentName downloadCN = new ComponentName(PACKAGE_NAME, "com.nortaria.sjgj.download.DownloadActivity");

    /**
     * Private and written only in the static block. Java runs static initializers in textual
     * order, so the ComponentName fields above are set before the block reads them; moving the
     * block above them would store nulls. Class initialization also finishes before any
     * getActivityCN call, so concurrent readers see the full map.
     */
    private static HashMap<String,ComponentName> activityComponents = new HashMap<>();

    static {
        // Each put pairs a key with its screen. A new key needs both a constant and a put line
        // here, or getActivityCN returns null for it.
        activityComponents.put(KEY_MAIN,wifiHubManagerCN);
        activityComponents.put(KEY_WIFI,tempJumpCN);
        activityComponents.put(KEY_HIP_MAIN,hipMainCN);
        activityComponents.put(KEY_CLEAN_MAIN,cleanMainCN);
        activityComponents.put(KEY_TRAFFIC_MAIN,trafficMainCN);
        activityComponents.put(KEY_FEEDBACK,feedbackCN);
        activityComponents.put(KEY_PUSH_LIST,pushMessageCN);
        activityComponents.put(KEY_NOTIFY_CLEAN_MAIN,notificationCleanCN);
        activityComponents.put(KEY_HUB,hubCN);
        activityComponents.put(KEY_PM_MAIN,permissionManagerCN);
        activityComponents.put(KEY_RP_CONFIG,redPacketConfigListCN);
        activityComponents.put(KEY_SC_CONFIG,shortcutCenterSetCN);
        activityComponents.put(KEY_SOFT_M,softManagementCN);
        activityComponents.put(KEY_ONE_KEY,oneKeyCN);
        activityComponents.put(KEY_INNER_WEB,browserCN);
        activityComponents.put(KEY_DEEP_CLEAN_MAIN,deepCleanCN);
        activityComponents.put(KEY_DEEP_WX,deepCleanWxCN);
        activityComponents.put(KEY_DEEP_QQ,deepCleanQQCN);
        activityComponents.put(KEY_APP_UPGRADE,appsUpgradeCN);
        activityComponents.put(KEY_NEWS_MAIN,feedCN);
        activityComponents.put(KEY_DEVICE_MONITOR,deviceMonitorConfigListCN);
        activityComponents.put(KEY_DOWNLOAD_MAIN,downloadCN);
    }

    /**
     * Returns null for a key with no entry, including null itself, so check the result before
     * building an Intent with it.
     */
    public static ComponentName getActivityCN(String key) {
        return activityComponents.get(key);
    }

    public enum PM_TYPE {
        NONE, ROCKET, RED_PACKET
    }

}
