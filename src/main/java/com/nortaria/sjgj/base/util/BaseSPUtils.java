/*
 * Static helpers read and write typed values in private-mode SharedPreferences files. The file is
 * named by shareType or, in the shorter overloads, fixed to the log_status file. Write overloads
 * open an editor, commit synchronously and print any exception instead of throwing. Read overloads
 * fall back to null, 0, false or the caller's default when a key is absent. The key constants name
 * the stored entries. The domain methods below pair an update call, which stores
 * System.currentTimeMillis() or a flag, with a check that compares the current time against that
 * stamp over a 1-minute, 1-hour or 24-hour window (5 minutes in debug mode).
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortaria.sjgj.common.AppDebug;

/**
 * Declared abstract with only static members, so it is used through the class name rather than
 * through instances. Every save, get, contains and remove overload without a shareType parameter
 * targets TYPE_LOG_STATUS.
 */
public abstract class BaseSPUtils {

    /**
     * 1000 * 60 * 5 = 300,000 ms. The time-window checks use this instead of their 1-hour or
     * 24-hour windows when AppDebug.TIME_LIMIT_DEBUG is true.
     */
    public static final int TIME_IN_INTERVAL = 1000 * 60 * 5;
    /**
     * File name behind every shareType-less overload and every domain method here. Changing the
     * string would make values already saved under the old name unreachable.
     */
    public static final String TYPE_LOG_STATUS = "log_status";
    public static final String TYPE_DEFAULT = "default";

    /**
     * The five convenience overloads forward to the shareType version with log_status. The value's
     * static type selects which SharedPreferences putter runs, so an int literal saved here must
     * later be read with getInt, not getLong.
     */
    public static void save(Context context, String key, String value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, boolean value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, int value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, long value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, float value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    /**
     * Unlike the other typed overloads, a null key returns before any editor is opened. A null
     * value deletes the key instead of storing null, so a later getString yields its default.
     * commit() writes on the calling thread, and its boolean result is discarded, so a failed
     * write shows up only in the printed stack trace.
     */
    public static void save(String shareType, Context context, String key, String value) {
        try {
            if (key == null) return;
            SharedPreferences.Editor edit = context.getSharedPreferences(shareType, Context.MODE_PRIVATE).edit();
            if (value != null) {
                edit.putString(key, value);
            } else {
                edit.remove(key);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null key skips the put but still commits an empty edit; the boolean, long and float
     * overloads below have the same shape. Putting a key that already holds another type replaces
     * it, so readers must switch to the matching getter.
     */
    public static void save(String shareType, Context context, String key, int value) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(shareType, Context.MODE_PRIVATE).edit();
            if (key != null) {
                edit.putInt(key, value);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(String shareType, Context context, String key, boolean value) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(shareType, Context.MODE_PRIVATE).edit();
            if (key != null) {
                edit.putBoolean(key, value);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(String shareType, Context context, String key, long value) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(shareType, Context.MODE_PRIVATE).edit();
            if (key != null) {
                edit.putLong(key, value);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void save(String shareType, Context context, String key, float value) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(shareType, Context.MODE_PRIVATE).edit();
            if (key != null) {
                edit.putFloat(key, value);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getString(Context context, String key) {
        return getString(TYPE_LOG_STATUS, context, key);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(TYPE_LOG_STATUS, context, key, defValue);
    }

    /**
     * Returns null when the key is absent. Reads have no try/catch, so a key stored with a
     * non-string value makes SharedPreferences throw ClassCastException out to the caller.
     */
    public static String getString(String shareType, Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(shareType, Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getString(key, null);
        }

        return null;
    }

    /**
     * defValue comes back only when the preferences object exists and lacks the key; the fallback
     * branch returns null, not defValue.
     */
    public static String getString(String shareType, Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(shareType, Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getString(key, defValue);
        }

        return null;
    }

    public static long getLong(Context context, String key) {
        return getLong(TYPE_LOG_STATUS, context, key);
    }

    /**
     * Absent keys read as 0. The time-window checks below rely on this: the difference then equals
     * the current epoch time, far beyond any window.
     */
    public static long getLong(String shareType, Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(shareType, Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getLong(key, 0);
        }

        return 0L;
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(TYPE_LOG_STATUS, context, key, defValue);
    }

    /**
     * Forwards with an explicit default of 0, matching the two-argument getLong.
     */
    public static int getInt(Context context, String key) {
        return getInt(TYPE_LOG_STATUS, context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(TYPE_LOG_STATUS, context, key, defValue);
    }

    /**
     * The caller's defValue applies only when the key is absent; the final fallback returns 0L
     * regardless of defValue.
     */
    public static long getLong(String shareType, Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(shareType, Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getLong(key, defValue);
        }

        return 0L;
    }

    public static int getInt(String shareType, Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(shareType, Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getInt(key, defValue);
        }

        return 0;
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(TYPE_LOG_STATUS, context, key);
    }

    /**
     * The result is held as a boxed Boolean and unboxed on return; an absent key reads as false.
     */
    public static boolean getBoolean(String shareType, Context context, String key) {
        Boolean result = false;
        SharedPreferences sp = context.getSharedPreferences(shareType, Context.MODE_PRIVATE);

        if (sp != null) {
            result = sp.getBoolean(key, false);
        }

        return result.booleanValue();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(TYPE_LOG_STATUS, context, key, defValue);
    }

    /**
     * Same as the overload above, except that an absent key yields defaultValue, which several
     * badge checks set to true.
     */
    public static boolean getBoolean(String shareType, Context context, String key, boolean defaultValue) {
        Boolean result = false;
        SharedPreferences sp = context.getSharedPreferences(shareType, Context.MODE_PRIVATE);

        if (sp != null) {
            result = sp.getBoolean(key, defaultValue);
        }

        return result.booleanValue();
    }

    public static float getFloat(Context context, String key) {
        return getFloat(TYPE_LOG_STATUS, context, key);
    }

    /**
     * An absent key reads as 0f; there is no overload here that takes a float default.
     */
    public static float getFloat(String shareType, Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(shareType, Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getFloat(key, 0);
        }

        return 0f;
    }

    /**
     * The argument order differs from the other shareType overloads: context comes first here.
     * Because shareType and key are both Strings, swapping them still compiles but checks the
     * wrong file for the wrong key.
     */
    public static boolean contains(Context context, String shareType, String key) {
        return context.getSharedPreferences(shareType, Context.MODE_PRIVATE).contains(key);
    }

    public static boolean contains(Context context, String key) {
        return contains(context, TYPE_LOG_STATUS, key);
    }

    /**
     * 删除保存在本地的内容
     */
    public static void remove(Context context, String key) {
        // Removes only from log_status. A null key still commits an empty edit, and exceptions are
        // printed rather than thrown.
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE).edit();
            if (key != null) {
                edit.remove(key);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除保存在本地的内容
     */
    public static void remove(String shareType, Context context, String key) {
        // Same as the log_status remove, but against the named file. Removing a key makes later
        // reads return their defaults, which for the badge flags below is true.
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(shareType, Context.MODE_PRIVATE).edit();
            if (key != null) {
                edit.remove(key);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除本地的shareType保存的内容
     *
     * @param shareType share名称
     * @param context   上下文
     */
    public static void clearPreference(String shareType, Context context) {
        // The editor's clear() empties every key in the named file before the commit, not just the
        // keys defined in this class.
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(shareType, Context.MODE_PRIVATE).edit();
            edit.clear();
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties log_status, which holds every key the domain methods here read or write. Afterwards
     * time stamps read 0, and the default-true flags such as hasQuickUpdate and
     * isNeedShowPermissionRequestDlg read true again.
     */
    public static void clearLogStatus(Context context) {
        clearPreference(TYPE_LOG_STATUS, context);
    }

    /**
     * Key strings are the stored entry names, so renaming one orphans existing data. isSameCard
     * compares KEY_TRAFFIC_IMSI with the current card value. The left and total traffic amounts
     * are stored as strings by the update methods below.
     */
    public static final String KEY_TRAFFIC_IMSI = "traffic_imsi";
    public static final String KEY_TRAFFIC_TOTAL = "traffic_total";
    public static final String KEY_TRAFFIC_LEFT = "traffic_left";
    public static final String KEY_TRAFFIC_USED = "traffic_used";

    /**
     * isNeedSendVerifytSms overwrites these two keys with empty strings, rather than removing
     * them, whenever isSameCard returns false.
     */
    public static final String KEY_TRAFFIC_NUMBER = "traffic_number";
    public static final String KEY_TRAFFIC_CODE = "traffic_code";
    // 获取短信上次发送时间
    public static final String KEY_SMART_ADJUST_SEND_DATE = "traffic_smart_adjust_send_date";

    // 流量校准时间
    public static final String KEY_TRAFFIC_ADJUST_TIME = "traffic_adjust_time";
    /**
     * These entries hold System.currentTimeMillis() longs. updateShowAccDlgDate,
     * updateSendVerifytSmsDate and updateViewMemoryDate write them, and the matching checks read
     * them as the start of their windows.
     */
    public static final String KEY_SHOW_ACC_DLG_DATE = "show_acc_dlg_date";
    public static final String KEY_SHOW_SEND_VERIFY_SMS_DATE_MANUAL = "send_verify_sms_manual";
    public static final String KEY_SHOW_SEND_VERIFY_SMS_DATE_AUTO = "send_verify_sms_auto";
    public static final String KEY_SHOW_VIEW_MEMORY_DATE = "view_memory_date";
    /**
     * Boolean read with default true; updateShowPermissionRequestDlg writes false.
     */
    public static final String KEY_SHOW_PERMISSION_REQUEST = "show_permission_request";
    public static final String KEY_ONE_KEY_KILL_APP_DATE = "date_kill_app";// 上次一键清理完成时间

    /**
     * Badge flags. app_has_update is read with default false; the notification, quick and
     * red-envelope flags default to true and are set false by their update methods.
     */
    public static final String KEY_APP_HAS_UPDATE = "app_has_update";
    public static final String KEY_APP_UPGRADE_SETTING = "key_app_upgrade_setting";

    public static final String KEY_NOTIFICATION_NEW_UPDATE = "notification_new_update";//通知清理入口提示更新
    public static final String KEY_QUICK_NEW_UPDATE = "quick_new_update";//智能快捷入口提示更新
    public static final String KEY_REQ_CONTACTS_NUM = "req_contacts_num";
    public static final String KEY_RED_ENVELOPES_NEW_UPDATE = "redenvelopes_new_update";//红包入口提示更新
    public static final String KEY_ROCKET_HIGHTED = "app_rocket_highted";//快速火箭提示更新
    public static final String KEY_TRAFFIC_MONITOR_OPEN_DATE = "date_traffic_monitor_open";//流量监控服务打开时间
    /**
     * 流量超标通知时间
     */
    public static final String KEY_FLOW_OVER_NOTIFIED_DATE = "flow_over_notified";
    public static final String KEY_NOTIFY_CLEAN_SWITCH = "notify_clean_switch";
    public static final String KEY_RP_NOTIFY_OPEN_ALERT = "rp_notify_open_alert";
    public static final String KEY_RP_SOUND_SWITCH = "rp_sound_switch";
    public static final String KEY_RP_VIBRATE_SWITCH = "rp_vibrate_switch";
    public static final String KEY_NEED_CLEAN_FILE_SIZE = "need_clean_file_size";
    public static final String KEY_NEED_CLEAN_EVERYDAY = "need_clean_everyday";
    public static final String KEY_APK_AUTO_CLEAN = "is_auto_clean_apk";

    /**
     * 流量
     */
    //流量校准
    public static final String KEY_FLOW_MODIFY_MONTH_USED = "flow_modify_month_used";
    //流量余量通知
    public static final String KEY_FLOW_NOTIFY_MONTH_LEFT = "flow_notify_month_left";
    //日流量上限
    public static final String KEY_FLOW_NOTIFY_DAY_USED = "flow_notify_day_used";
    //流量超标自动永久关闭
    public static final String KEY_FLOW_OVER_AUTO_OFF = "flow_over_auto_off";
    //流量自动校准
    public static final String KEY_FLOW_AUTO_ADJUST = "flow_auto_adjust";
    //息屏省流
    public static final String KEY_FLOW_SCREEN_OFF_NOTIFY = "flow_screen_off_notify";
    //显示流量悬浮窗
    public static final String KEY_FLOW_FLOAT_WINDOW_SWITCH = "flow_float_window_switch";

    public static final String KEY_AC_CHARGE_AVG_TIME = "key_ac_charge_avg_time";
    public static final String KEY_USB_CHARGE_AVG_TIME = "key_usb_charge_avg_time";

    //强制升级
    public static final String KEY_FORCE_UPDATE = "force_update";

    //app的安装时间
    public static final String KEY_APP_INSTALL_DATE = "key_app_install_date";

    //开始使用app的时间
    public static final String KEY_START_APP_DATE = "key_start_app_date";

    //功能列表是否第一次进入
    public static final String KEY_FEATURE_IS_FIRST = "key_feature_is_first";
    public static final String KEY_FEATURE_ORDER_DAY = "key_feature_order_day";
    public static final String KEY_EXTRA_DATA = "key_extra_data";
    public static final String KEY_EXTRA_TYPE = "key_extra_type";
    public static final String KEY_EXTRA_INDEX = "key_extra_index";

    /**
     * Feature badges read with default true by the isNew... methods and set to false by the
     * matching updateNew... methods, so each badge shows until it is first acknowledged.
     */
    public static final String KEY_QQ_NEW = "qq_new";
    public static final String KEY_WECHAT_NEW = "wechat_new";
    public static final String KEY_GAMEBOX_NEW = "gamebox_new";
    public static final String KEY_DEEP_CLEAN_NEW = "deep_clean_new";
    public static final String KEY_DEVICE_MONITOR_NEW = "device_monitor_new";
    public static final String KEY_DM_AUDIO = "key_dm_audio";
    public static final String KEY_DM_CAMERA = "key_dm_camera";

    //微信清理大小
    public static final String KEY_WX_CLEAN_SIZE = "key_wx_clean_size";
    /**
     * Overwritten as a whole by updateDcWxSize, whereas KEY_WX_CLEAN_SIZE is decreased in place by
     * cleanWxSize.
     */
    public static final String KEY_DC_WX_CLEAN_SIZE = "key_dc_wx_clean_size";
    public static final String KEY_WX_CLEANED_DATE = "key_wx_cleaned_date";
    public static final String KEY_WX_CLEANED_IGNORE_COUNT = "key_wx_cleaned_ignore_count";
    public static final String KEY_WX_CLEANED_IGNORE_DATE = "key_wx_cleaned_ignore_date";
    public static final String KEY_WX_CLEAN_SCAN_DATE = "key_wx_clean_SCAN_DATE";
    public static final String KEY_AUTO_CLEAN_DATE = "date_auto_clean_apk";
    public static final String KEY_WIFI_SDK_NEW = "wifi_sdk_new";
    public static final String KEY_WIFI_SDK_NEW_COUNT = "wifi_sdk_new_count";

    //去评论信息
    public static final String KEY_COMMENT_SHOW_DATE = "key_comment_show_date";
    public static final String KEY_COMMENT_VERSION = "key_comment_version";
    public static final String KEY_COMMENT_GO = "key_comment_go";

    public static final String KEY_CLEAN_STATUS = "clean_status";
    public static final String KEY_CLEAN_DATE = "clean_date";
    public static final String KEY_CLEAN_TOTAL_SIZE = "clean_total_size";
    public static final String KEY_CLEAN_FILE_SIZE = "clean_file_size";
    public static final String KEY_RECENT_CLEAN_SIZE = "recent_clean_size";
    public static final String KEY_CLEAN_ALERT_DATE = "clean_alert_date";
    public static final String KEY_SHORT_CUT_SLIDE_ORITATION = "shortcut_oritation";// 首页侧滑菜单位置
    public static final String KEY_SWITCH_SHORT_CUT = "shortcut_switch";
    public static final String KEY_SWITCH_NOTIFY = "notificaiton_switch";

    public static final String KEY_DOWNLOAD_FINIISH_NOTIFY_DATE = "key_download_finish_notify_date";
    public static final String KEY_PUSH_CLIENT_ID = "push_client_id";
    public static final String KEY_PUSH_INFO_DATE = "key_push_info_date";
    public static final String KEY_ROCKET_PERMISSION_POP_DATE = "key_rocket_permission_pop_date";

    /**
     * isSameCardForMP compares against this key, separately from KEY_TRAFFIC_IMSI, so the two card
     * checks depend on different stored values.
     */
    public static final String KEY_MP_IMSI = "mp_imsi";
    public static final String KEY_OBTAIN_MP_RESULT = "key_obtain_mp_result";
    public static final String KEY_GPS_LAT = "key_gps_lat";
    public static final String KEY_GPS_LNG = "key_gps_lng";

    /**
     * 最新配置文件
     */
    public static final String KEY_FILE_CACHE_AD_CONFIG = "file_cache_sys_ad_config";
    public static final String KEY_FILE_CACHE_MAIN_LIST_CONFIG = "file_cache_sys_main_list_config";

    public static final String KEY_ADDRESS_PROVINCE = "key_address_province";
    public static final String KEY_ADDRESS_CITY = "key_address_city";

    public static final String KEY_HAS_SHOW_NIGHT_MODE_DLG = "has_show_night_mode_dlg";

    public static final String KEY_SCAN_TRASH_ONEKEY = "ScanTrash";
    public static final String KEY_API_REQUEST_DATE = "key_api_request_date";
    
    public static final String KEY_VIVO_FW_OPEN = "key_vivo_fw_open";

    /**
     * 是否已扫描已安装APP
     */
    public static final String KEY_IS_APP_INSTALLED_SCANNED = "is_app_installed_scanned";

    /**
     * 判断当前插的卡是否是同一张
     *
     * @param context
     * @return
     */
    public static boolean isSameCard(Context context) {

        // Compares the value from NetworkUtil.getICCID with the string stored under
        // KEY_TRAFFIC_IMSI. The method only reads; it never stores the current value.
        String currentIMSI = NetworkUtil.getICCID(context);
        String oldImsi = getString(context, KEY_TRAFFIC_IMSI);

        // Examples: stored "A" and current "A" give true; stored "A" and current "B" fall through
        // to false.
        if (!StringUtil.isEmpty(currentIMSI) && !StringUtil.isEmpty(oldImsi) && currentIMSI.equals(oldImsi)) {
            return true;
        }

        // No stored value plus a present current value also counts as the same card, so the first
        // check passes. An empty current value ends in false whatever is stored.
        if (StringUtil.isEmpty(oldImsi) && !StringUtil.isEmpty(currentIMSI)) {
            return true;
        }

        return false;
    }

    /**
     * 更新校准时间
     *
     * @param context
     */
    public static void updateTrafficAdjustDate(Context context) {
        // Stores now as a long. getTrafficAdjustDate returns it, or 0 before the first call.
        save(context, KEY_TRAFFIC_ADJUST_TIME, System.currentTimeMillis());
    }

    /**
     * 获取校准时间
     */
    public static long getTrafficAdjustDate(Context context) {
        return getLong(context, KEY_TRAFFIC_ADJUST_TIME);
    }

    /**
     * 获取智能校准发送时间
     */
    public static long getSmartTrafficAdjustDate(Context context) {
        // Returns 0 when nothing is stored under KEY_SMART_ADJUST_SEND_DATE.
        return getLong(context, KEY_SMART_ADJUST_SEND_DATE);
    }

    /**
     * 更新剩余流量
     */
    public static void updateLeftTraffic(Context context, String left) {
        // Traffic amounts are kept as strings, so callers parse them. Passing null removes the key
        // through the String save overload, and getLeftTraffic then returns null.
        save(context, KEY_TRAFFIC_LEFT, left);
    }

    /**
     * 获取剩余流量
     */
    public static String getLeftTraffic(Context context) {
        return getString(context, KEY_TRAFFIC_LEFT);
    }

    /**
     * 更新流量总量
     */
    public static void updateTotalTraffic(Context context, String total) {
        save(context, KEY_TRAFFIC_TOTAL, total);
    }

    /**
     * 获取流量总量
     */
    public static String getTotalTraffic(Context context) {
        return getString(context, KEY_TRAFFIC_TOTAL);
    }

    /**
     * 判断是否需要显示授权窗口（24小时间隔）
     */
    public static boolean isNeedShowAccDlg(Context context) {
        // Shown unless the last stamp is within the window. Example: a stamp from 3 hours ago
        // gives 10,800,000 ms, which is ≤ 86,400,000, so the result is false. A missing stamp
        // reads 0, making the difference the current epoch time, so the result is true. A stamp
        // ahead of the clock gives a negative difference and also false.
        boolean isNeedShow = true;

        if (AppDebug.TIME_LIMIT_DEBUG) {
            if (System.currentTimeMillis() - getLong(context, KEY_SHOW_ACC_DLG_DATE) <= TIME_IN_INTERVAL) {
                isNeedShow = false;
            }
        } else {
            // 1000 * 60 * 60 * 24 is computed as an int, 86,400,000, which fits, and is widened to
            // long for the comparison.
            if (System.currentTimeMillis() - getLong(context, KEY_SHOW_ACC_DLG_DATE) <= 1000 * 60 * 60 * 24) {
                isNeedShow = false;
            }

        }
        return isNeedShow;
    }

    /**
     * 更新存储授权窗口的显示时间
     */
    public static void updateShowAccDlgDate(Context context) {
        // Stamping here starts the 24-hour (or debug 5-minute) suppression window read by
        // isNeedShowAccDlg.
        save(context, KEY_SHOW_ACC_DLG_DATE, System.currentTimeMillis());
    }

    /**
     * 是否需要发送应急短信
     *
     * @param isManual true：手动，false：自动
     */
    public static boolean isNeedSendVerifytSms(Context context, boolean isManual) {

        boolean isNeedShow = true;

        // The card check runs first. On a different card the stored number and code are blanked
        // and the method returns true without looking at any send times.
        boolean isSameCard = isSameCard(context);
        HarwkinLogUtil.info("isSameCard = " + isSameCard);

        if (!isSameCard) {
            // 不是同一张sim卡时清空号码和验证码
            save(context, KEY_TRAFFIC_NUMBER, "");
            save(context, KEY_TRAFFIC_CODE, "");

        } else {
            // Manual sends are throttled to one hour (3,600,000 ms) from the manual stamp.
            // Automatic sends are throttled to 24 hours from the separate auto stamp. Both windows
            // become TIME_IN_INTERVAL in debug mode.
            if (isManual) {// 手动
                if (AppDebug.TIME_LIMIT_DEBUG) {
                    if (System.currentTimeMillis() - getLastSendSmsDate(context, true) <= TIME_IN_INTERVAL || !isSameCard) {
                        isNeedShow = false;
                    }
                } else {
                    if (System.currentTimeMillis() - getLastSendSmsDate(context, true) <= 1000 * 60 * 60 || !isSameCard) {
                        isNeedShow = false;
                    }
                }

            } else {// 自动
                if (AppDebug.TIME_LIMIT_DEBUG) {
                    // Automatic sending also needs KEY_FLOW_AUTO_ADJUST, read with default true,
                    // so it stays allowed until that switch is saved as false.
                    if (System.currentTimeMillis() - getLastSendSmsDate(context, false) <= TIME_IN_INTERVAL || !isSameCard
                            || !getBoolean(context, KEY_FLOW_AUTO_ADJUST, true)) {
                        isNeedShow = false;
                    }

                } else {
                    if (System.currentTimeMillis() - getLastSendSmsDate(context, false) <= 1000 * 60 * 60 * 24 || !isSameCard
                            || !getBoolean(context, KEY_FLOW_AUTO_ADJUST, true)) {
                        isNeedShow = false;
                    }
                }
            }
        }

        // The check records nothing. The throttle window begins only after
        // updateSendVerifytSmsDate stores a time for the same mode.
        return isNeedShow;
    }

    /**
     * 更新发送应急短信的时间
     *
     * @param isManual true：手动，false：自动
     */
    public static void updateSendVerifytSmsDate(Context context, boolean isManual) {
        String key;
        // Manual and automatic sends use separate keys, so a manual send does not delay the next
        // automatic one, or the reverse.
        if (isManual) {
            key = KEY_SHOW_SEND_VERIFY_SMS_DATE_MANUAL;
        } else {
            key = KEY_SHOW_SEND_VERIFY_SMS_DATE_AUTO;
        }

        save(context, key, System.currentTimeMillis());
    }

    /**
     * 获取上一次发送应急短信时间
     *
     * @param isManual true：手动，false：自动
     */
    public static long getLastSendSmsDate(Context context, boolean isManual) {
        String key;
        if (isManual) {
            key = KEY_SHOW_SEND_VERIFY_SMS_DATE_MANUAL;
        } else {
            key = KEY_SHOW_SEND_VERIFY_SMS_DATE_AUTO;
        }

        // Returns 0 when that mode has never been stamped, which makes the interval test in
        // isNeedSendVerifytSms pass.
        return getLong(context, key);
    }

    /**
     * 判断是否需要开启查看内存弹窗
     *
     * @return
     */
    public static boolean isNeedShowOpenViewMemoryDlg(Context context) {
        boolean isNeedShow = true;

        // Same window rule as isNeedShowAccDlg, but keyed on KEY_SHOW_VIEW_MEMORY_DATE and
        // refreshed by updateViewMemoryDate.
        if (AppDebug.TIME_LIMIT_DEBUG) {
            if (System.currentTimeMillis() - getLong(context, KEY_SHOW_VIEW_MEMORY_DATE) <= TIME_IN_INTERVAL) {
                isNeedShow = false;
            }
        } else {
            if (System.currentTimeMillis() - getLong(context, KEY_SHOW_VIEW_MEMORY_DATE) <= 1000 * 60 * 60 * 24) {
                isNeedShow = false;
            }

        }

        return isNeedShow;
    }

    /**
     * 更新启动内存监控窗口的时间
     */
    public static void updateViewMemoryDate(Context context) {
        save(context, KEY_SHOW_VIEW_MEMORY_DATE, System.currentTimeMillis());
    }

    /**
     * 判断是否需要显示权限引导框
     *
     * @return
     */
    public static boolean isNeedShowPermissionRequestDlg(Context context) {
        // True until updateShowPermissionRequestDlg saves false. After that, only removing the key
        // or clearing log_status brings it back.
        boolean isNeedShow = getBoolean(context, KEY_SHOW_PERMISSION_REQUEST, true);

        return isNeedShow;
    }

    /**
     * 更新显示窗口的状态
     */
    public static void updateShowPermissionRequestDlg(Context context) {
        save(context, KEY_SHOW_PERMISSION_REQUEST, false);
    }

    /**
     * 更新已用流量
     */
    public static void updateUsedTraffic(Context context, String used) {
        save(context, KEY_TRAFFIC_USED, used);
    }

    /**
     * 获取已用流量
     */
    public static String getUsedTraffic(Context context) {
        return getString(context, KEY_TRAFFIC_USED);
    }

    /**
     * 判断是否需要扫描软件
     */
    public static boolean isNeedScanApp(Context context) {
        boolean isNeedScan = false;

        // A scan is needed once more than 60,000 ms have passed since updateKillAppDate. This
        // window has no debug variant and uses a strict >, so exactly 60,000 ms still gives false.
        if (System.currentTimeMillis() - getLong(context, KEY_ONE_KEY_KILL_APP_DATE) > 60 * 1000) {
            isNeedScan = true;
        }

        return isNeedScan;
    }

    /**
     * 更新一键清理完成的时间
     */
    public static void updateKillAppDate(Context context) {
        save(context, KEY_ONE_KEY_KILL_APP_DATE, System.currentTimeMillis());
    }

    /**
     * 更新存储有软件更新的信息
     */
    public static void updateHasAppUpdate(Context context, boolean hasUpdate) {
        save(context, KEY_APP_HAS_UPDATE, hasUpdate);
    }

    /**
     * 更新是否有火箭提示更新
     */
    public static void updateHasRocketHighted(Context context, boolean hasHighted) {
        save(context, KEY_ROCKET_HIGHTED, hasHighted);
    }

    /**
     * 更新通知清理提示更新状态
     */
    public static void updateNotificationClearClick(Context context) {
        // Saving false hides the badge, because hasNotificationNewUpdate reads this key with
        // default true; the quick and red-envelope updates below work the same way.
        save(context, KEY_NOTIFICATION_NEW_UPDATE, false);
    }

    /**
     * 更新智能快捷提示更新状态
     */
    public static void updateQuickClick(Context context) {
        save(context, KEY_QUICK_NEW_UPDATE, false);
    }

    /**
     * 更新红包提示更新状态
     */
    public static void updateRedEnvelopesRedenvelopes(Context context) {
        save(context, KEY_RED_ENVELOPES_NEW_UPDATE, false);
    }

    /**
     * 返回是否有更新信息
     */
    public static boolean hasAppUpdate(Context context) {
        // The only badge here that defaults to false, so nothing shows until
        // updateHasAppUpdate(context, true) is saved.
        return getBoolean(context, KEY_APP_HAS_UPDATE, false);
    }

    /**
     * 返回是否有火箭提示
     */
    public static boolean hasRocketHighted(Context context) {
        // Defaults to true, so the rocket hint counts as present until updateHasRocketHighted
        // saves false.
        return getBoolean(context, KEY_ROCKET_HIGHTED, true);
    }

    /**
     * 返回是否有更新信息
     */
    public static boolean hasQuickUpdate(Context context) {
        return getBoolean(context, KEY_QUICK_NEW_UPDATE, true);
    }

    /**
     * 返回是否有更新信息
     */
    public static boolean hasRedEnvelopesUpdate(Context context) {
        return getBoolean(context, KEY_RED_ENVELOPES_NEW_UPDATE, true);
    }

    /**
     * 微信更新信息
     */
    public static boolean isNewWeChatClean(Context context) {
        // Each isNew... check below reads its key with default true and is switched off by the
        // matching updateNew... method saving false.
        return getBoolean(context, KEY_WECHAT_NEW, true);
    }

    /**
     * 游戏盒子更新信息
     */
    public static boolean isNewGameBoxClean(Context context) {
        return getBoolean(context, KEY_GAMEBOX_NEW, true);
    }

    /**
     * QQ空间更新信息
     */
    public static boolean isNewQQClean(Context context) {
        return getBoolean(context, KEY_QQ_NEW, true);
    }

    /**
     * 专清更新信息
     */
    public static boolean isNewDeepCleanClean(Context context) {
        return getBoolean(context, KEY_DEEP_CLEAN_NEW, true);
    }

    /**
     * wifi sdk 更新信息
     *
     * @param context
     * @return
     */
    public static boolean isNewWiFiSDK(Context context) {
        return getBoolean(context, KEY_WIFI_SDK_NEW, true);
    }

    public static boolean isNewDeviceMonitor(Context context) {
        return getBoolean(context, KEY_DEVICE_MONITOR_NEW, true);
    }

    /**
     * 微信更新信息点击
     */
    public static void updateNewWeChatClean(Context context) {
        save(context, KEY_WECHAT_NEW, false);
    }

    /**
     * 游戏盒子更新信息点击
     */
    public static void updateNewGameBoxClean(Context context) {
        save(context, KEY_GAMEBOX_NEW, false);
    }

    /**
     * 设置 wifi sdk 更新信息点击
     *
     * @param context
     */
    public static void updateNewWiFiSDK(Context context) {
        save(context, KEY_WIFI_SDK_NEW, false);
    }

    /**
     * QQ空间更新信息点击
     */
    public static void updateNewQQClean(Context context) {
        save(context, KEY_QQ_NEW, false);
    }

    /**
     * 专清更新信息点击
     */
    public static void updateNewDeepClean(Context context) {
        save(context, KEY_DEEP_CLEAN_NEW, false);
    }

    /**
     * 设备监控更新信息点击
     */
    public static void updateNewDeviceMonitor(Context context) {
        save(context, KEY_DEVICE_MONITOR_NEW, false);
    }

    /**
     * 通知栏清理上次更新信息
     */
    public static boolean hasNotificationNewUpdate(Context context) {
        return getBoolean(context, KEY_NOTIFICATION_NEW_UPDATE, true);
    }

    /**
     * 更新流量监控服务打开时间
     */
    public static void updateTrafficMonitorDate(Context context) {
        save(context, KEY_TRAFFIC_MONITOR_OPEN_DATE, System.currentTimeMillis());
    }

    /**
     * 返回流量监控打开时间
     */
    public static long getTrafficMonitorDate(Context context) {
        // Passes 0 explicitly, giving the same result as the two-argument getLong when the service
        // time was never stored.
        return getLong(context, KEY_TRAFFIC_MONITOR_OPEN_DATE, 0);
    }

    /**
     * 判断是否需要流量超标通知
     *
     * @param context
     * @return
     */
    public static boolean needFlowOverNotify(Context context) {
        boolean needNotify = true;

        // Same window rule as the other checks, on KEY_FLOW_OVER_NOTIFIED_DATE: true when no stamp
        // is stored (read as 0) or the stamp is older than 24 hours (5 minutes in debug).
        if (AppDebug.TIME_LIMIT_DEBUG) {
            if (System.currentTimeMillis() - getLong(context, KEY_FLOW_OVER_NOTIFIED_DATE) <= TIME_IN_INTERVAL) {
                needNotify = false;
            }
        } else {
            if (System.currentTimeMillis() - getLong(context, KEY_FLOW_OVER_NOTIFIED_DATE) <= 1000 * 60 * 60 * 24) {
                needNotify = false;
            }
        }
        return needNotify;
    }

    /**
     * 修改wx清理大小
     */
    public static void cleanWxSize(Context context, long size) {
        // Subtracts the cleaned amount from the stored total and clamps at zero. Example: stored
        // 1000 and size 300 save 700; stored 500 and size 800 give -300, which is saved as 0.
        long realSize = getLong(context, KEY_WX_CLEAN_SIZE, 0) - size;
        if (realSize < 0) {
            realSize = 0;
        }
        save(context, KEY_WX_CLEAN_SIZE, realSize);
    }

    public static void updateDcWxSize(Context context, long size) {
        // Replaces the stored value rather than adding to it.
        save(context, KEY_DC_WX_CLEAN_SIZE, size);
    }

    public static void addBlockClickCount(Context context, String type) {
        // The context is not used. The count goes to the LocalFunCounterUtil singleton instead of
        // to preferences.
        LocalFunCounterUtil.getInstance().addBlockClickCount(type);
    }

    public static final String KEY_INGORE_VIP_VERSION_COUNT = "key_ingore_vip_version_count";
    public static final String KEY_INGORE_VIP_VERSION_CODE = "key_ingore_vip_version_code";
    /**
     * Compared with a strict > in isNeedIngoreVip, so the third ignore within one version crosses
     * the limit.
     */
    private static final int MAX_INGORE_VIP_COUNT = 2;

    /**
     * 记录忽略VIP的次数
     *
     * @param context
     * @param versionCode apk版本号
     */
    public static void addVipUserCount(Context context, int versionCode) {
        // The increment is committed first, then reset to 1 if the version changed. The version is
        // written last, so the next call compares against this one.
        int count = getInt(context, KEY_INGORE_VIP_VERSION_COUNT, 0);
        count++;
        save(context, KEY_INGORE_VIP_VERSION_COUNT, count);

        int oldVersionCode = getInt(context, KEY_INGORE_VIP_VERSION_CODE, 0);
        // Example: count 2 stored for version 10, called with 11. The count becomes 3, then 10 ≠
        // 11 resets it to 1. With version 10 again it stays 3. On the very first call the stored
        // code is 0, so the count is simply 0 + 1 = 1.
        if (oldVersionCode > 0 && oldVersionCode != versionCode) {
            save(context, KEY_INGORE_VIP_VERSION_COUNT, 1);
        }

        save(context, KEY_INGORE_VIP_VERSION_CODE, versionCode);
    }

    public static boolean isNeedIngoreVip(Context context) {
        // Counts 1 and 2 give false; 3 or more give true. Because a version change resets the
        // count to 1, it reaches 3 only after three calls to addVipUserCount under the same
        // version.
        int count = getInt(context, KEY_INGORE_VIP_VERSION_COUNT, 0);

        return count > MAX_INGORE_VIP_COUNT;
    }

    /**
     * 判断当前插的卡拿到的mp是否是同一张
     *
     * @param context
     * @return
     */
    public static boolean isSameCardForMP(Context context) {

        // Same rules as isSameCard, but compared against KEY_MP_IMSI: matching non-empty values,
        // or no stored value with a present current one, give true.
        String currentIMSI = NetworkUtil.getICCID(context);
        String oldImsi = getString(context, KEY_MP_IMSI);

        if (!StringUtil.isEmpty(currentIMSI) && !StringUtil.isEmpty(oldImsi) && currentIMSI.equals(oldImsi)) {
            return true;
        }

        if (StringUtil.isEmpty(oldImsi) && !StringUtil.isEmpty(currentIMSI)) {
            return true;
        }

        return false;
    }

    /**
     * 获取安装时间
     *
     * @param context
     * @return
     */
    public static long getAppInstallDate(Context context) {
        // Returns 0 when KEY_APP_INSTALL_DATE has never been written to log_status.
        return getLong(context, KEY_APP_INSTALL_DATE, 0);
    }

}
