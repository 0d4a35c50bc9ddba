/*
 * Stores the interception module's settings and counters in shared preferences through the getters
 * and save overloads inherited from BaseSPUtils. The string constants are the stored key names,
 * used both by the typed accessors here and by callers that pass a key to the generic switch
 * methods. Typed getters supply defaults such as the SMART mode ordinal and a 23:00 to 7:00 quiet
 * window. The permission-dialog pair works as check then stamp: isNeedShowPermissionDlg compares
 * elapsed time against the timestamp that updateShowPermissionDlg writes.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.content.Context;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.common.HIPParamters;

/**
 * All methods are static, and every value they handle lives in preferences, so each call reads or
 * writes storage afresh.
 */
public class HIPSpUtil extends BaseSPUtils {
    /**
     * These values are the names written to storage; changing one leaves data saved under the old
     * name unreachable.
     */
    public static final String KEY_TRAFFIC_COUNT = "key_traffic_count";
    public static final String KEY_HAS_UPLOAD_CONTACTS = "has_upload_contacts";
    public static final String KEY_HAS_UPLOAD_CALL_LOGS = "has_upload_call_logs";

    public final static String KEY_SHOW_PERMISSION_DLG = "key_show_permission_dlg";
    public final static String KEY_HIP_COUNT = "key_hip_count";
    public final static String KEY_OK_FIRST_IN = "key_ok_first_in";

    public static final String KEY_HIP_REPLY_TONE = "reply_tone";// 回复铃声
    public static final String KEY_HIP_NIGHT_NO_BOTHER = "night_not_bother"; // 夜间免扰
    public static final String KEY_HIP_AUTO_INTERCEP_PHONE = "auto_intercep_phone"; // 拒接已标记电话
    public static final String KEY_HIP_INTERCEP_UNKNOWN_PHONE = "intercep_unknown_phone"; // 拦截陌生人电话
    public static final String KEY_HIP_UNACC_PHONE = "reg_unacc_phone";
    public static final String KEY_HIP_CALL_LOCATION = "call_location";
    public static final String KEY_HIP_MARK_WHEN_HUNGUP = "mark_when_hungup";
    public static final String KEY_HIP_DISPLAY_AD_WHEN_OUTGOING = "display_ad_when_outgoing";
    public static final String KEY_HIP_CONTACT_NUMBER = "hip_hip_contact_number";// 电话--联系人来电
    public static final String KEY_HIP_UNKNOWN_NUMBER = "hip_hip_unknown_number";// 电话--陌生人来电
    public static final String KEY_HIP_SMS_UNKNOWN = "hip_sms_unknown";// 短信--陌生人
    public static final String KEY_HIP_SMS_CONTACT = "hip_sms_contact";// 短信--联系人

    public static final String KEY_HIP_RUBBISH_SMS_CLOUD_INTERCEP = "rabbish_sms_cloud_intercep";
    public static final String KEY_HIP_REPLY_SMS = "reply_sms";
    public static final String KEY_HIP_REPLY_SMS_CONTENT = "reply_sms_body";

    public final static String KEY_HIP_NET_PERMISSION_ALLOWED = "hip_net_permission_allowed";

    public final static String KEY_USER_EDIT_WHITE = "user_edit_white";
    public final static String KEY_USER_EDIT_BLACK = "user_edit_black";
    public final static String KEY_GESTURE_PWD = "gesture_pwd";

    public static final String KEY_USER_EDIT_NIGHT_NO_BOTHER_DATE_START = "user_edit_night_no_bother_date_start";
    public static final String KEY_USER_EDIT_NIGHT_NO_BOTHER_DATE_END = "user_edit_night_no_bother_date_end";
    public static final String KEY_USER_EDIT_NIGHT_NO_BOTHER_ALLOW_REPEAT = "user_edit_night_no_bother_allow_repeat";
    public static final String KEY_USER_EDIT_NIGHT_NO_BOTHER_ALLOW_SOUND = "user_edit_night_no_bother_allow_sound";

    public static final String KEY_USER_EDIT_UNKNOWN_PHONE = "user_edit_unknown_phone";
    public static final String KEY_USER_EDIT_CON_PHONE = "user_edit_con_phone";
    public static final String KEY_USER_EDIT_UNKNOWN_SMS = "user_edit_unknown_sms";
    public static final String KEY_USER_EDIT_CON_SMS = "user_edit_con_sms";

    public final static String KEY_TOTAL_TRAFFIC_COUNT = "key_total_traffic_count"; // 总共使用流量
    public final static String KEY_TODAY_USED_TRAFFIC_COUNT = "key_today_used_count"; // 今日已使用流量
    public final static String KEY_TOTAL_LEFT_COUNT = "key_total_left_count"; // 总共剩余流量

    public final static String KEY_IS_SYNC_CALL_LOG = "is_sync_call_log";

    public static int getHipMode(Context ctx) {
        // The key is a literal with no constant. Stored values are MODE ordinals, so reordering
        // that enum changes the meaning of values already saved.
        return getInt(ctx, "hip_mode", HIPParamters.MODE.SMART.ordinal());
    }

    public static void setHipMode(Context ctx, int mode) {
        save(ctx, "hip_mode", mode);
    }

    public static int getReplyTone(Context ctx) {
        // Stored as a REPLY_TONE ordinal, defaulting to HUNGUP.
        return getInt(ctx, KEY_HIP_REPLY_TONE, HIPParamters.REPLY_TONE.HUNGUP.ordinal());
    }

    public static void setReplyTone(Context ctx, int type) {
        save(ctx, KEY_HIP_REPLY_TONE, type);
    }

    public static boolean getSwitchStatus(Context ctx, String key) {
        // This form leaves the default to BaseSPUtils.getBoolean; use the three-argument overload
        // when a specific default is needed.
        return getBoolean(ctx, key);
    }

    public static boolean getSwitchStatus(Context ctx, String key, boolean defaule) {
        return getBoolean(ctx, key, defaule);
    }

    public static void setSwitchStatus(Context ctx, String key, boolean status) {
        save(ctx, key, status);
    }

    public static String getBotherDateStart(Context ctx) {
        // Times are kept as strings. The default window starts at 23:00 and ends at 7:00, so start
        // is later than end and the span crosses midnight.
        return getString(ctx, KEY_USER_EDIT_NIGHT_NO_BOTHER_DATE_START, "23:00");
    }

    public static String getBotherDateEnd(Context ctx) {
        return getString(ctx, KEY_USER_EDIT_NIGHT_NO_BOTHER_DATE_END, "7:00");
    }

    public static void setBotherDateStart(Context ctx, String start) {
        save(ctx, KEY_USER_EDIT_NIGHT_NO_BOTHER_DATE_START, start);
    }

    public static void setBotherDateEnd(Context ctx, String end) {
        save(ctx, KEY_USER_EDIT_NIGHT_NO_BOTHER_DATE_END, end);
    }

    public static void setGesturePwd(Context ctx, String pwd) {
        save(ctx, KEY_GESTURE_PWD, pwd);
    }

    public static String getGesturePwd(Context ctx) {
        // No default is passed, so the result for an unset password depends on
        // BaseSPUtils.getString.
        return getString(ctx, KEY_GESTURE_PWD);
    }

    public static boolean isSyncCallLog(Context ctx) {
        return getBoolean(ctx, KEY_IS_SYNC_CALL_LOG, false);
    }

    public static void syncCallLog(Context ctx) {
        // Only ever sets the flag to true; nothing here clears it.
        save(ctx, KEY_IS_SYNC_CALL_LOG, true);
    }

    /**
     * 弹出授权设置框 间隔可以设定,以天为单位，一天弹一次
     */
    public static boolean isNeedShowPermissionDlg(Context ctx) {
        if (AppDebug.TIME_LIMIT_DEBUG) {
            // Debug builds use a 5-minute gap: 5*60*1000 = 300,000 ms.
            return System.currentTimeMillis() - getLong(ctx, KEY_SHOW_PERMISSION_DLG) > 5 * 60 * 1000;
        }
        // 60*60*1000*24 = 86,400,000 ms, one day, well within int range. For a stamp written at
        // 10:00, a check at 09:59 the next day gives 86,340,000 ms and returns false; at 10:01 it
        // exceeds the limit and returns true.
        return System.currentTimeMillis() - getLong(ctx, KEY_SHOW_PERMISSION_DLG) > 60 * 60 * 1000 * 24;
    }

    public static void updateShowPermissionDlg(Context ctx) {
        // Call after showing the dialog, so the interval restarts from now.
        save(ctx, KEY_SHOW_PERMISSION_DLG, System.currentTimeMillis());
    }

    public static void updateHipCount(Context ctx) {
        // updateHipCount and addSmsHipCount increment the same key, so getSmsHipCount returns
        // their combined total.
        int count = getInt(ctx, KEY_HIP_COUNT);
        save(ctx, KEY_HIP_COUNT, ++count);
    }

    public static void addSmsHipCount(Context ctx) {
        int count = getInt(ctx, KEY_HIP_COUNT);
        save(ctx, KEY_HIP_COUNT, ++count);
    }

    public static void deleteSmsHipCount(Context ctx, int c) {
        int count = getInt(ctx, KEY_HIP_COUNT);
        // Clamped at zero: with a count of 3 and c = 5 it stores 0; with a count of 7 and c = 2 it
        // stores 5.
        save(ctx, KEY_HIP_COUNT, count-c < 0 ? 0 : count-c);
    }

    public static int getSmsHipCount(Context ctx) {
        return getInt(ctx, KEY_HIP_COUNT);
    }

    // 更新流量使用信息
    public static void updateTrafficCount(Context ctx, long count) {
        // Each traffic setter overwrites its own key with the value given; none of them
        // accumulate.
        save(ctx, KEY_TRAFFIC_COUNT, count);
    }

    public static void updateTotalTrafficCount(Context ctx, long count) {
        save(ctx, KEY_TOTAL_TRAFFIC_COUNT, count);
    }

    public static void updateTodayUsedTrafficCount(Context ctx, long count) {
        save(ctx, KEY_TODAY_USED_TRAFFIC_COUNT, count);
    }

    public static void updateTotalLeftTrafficCount(Context ctx, long count) {
        save(ctx, KEY_TOTAL_LEFT_COUNT, count);
    }

    public static boolean hasUploadContacts(Context ctx) {
        // Reads false until updateUploadContactsStatus stores true.
        return getBoolean(ctx, KEY_HAS_UPLOAD_CONTACTS, false);
    }

    public static void updateUploadContactsStatus(Context ctx, boolean status) {
        save(ctx, KEY_HAS_UPLOAD_CONTACTS, status);
    }

    public static boolean hasUploadCallLogs(Context ctx) {
        return getBoolean(ctx, KEY_HAS_UPLOAD_CALL_LOGS, false);
    }

    public static void updateUploadCallLogsStatus(Context ctx, boolean status) {
        save(ctx, KEY_HAS_UPLOAD_CALL_LOGS, status);
    }
}
