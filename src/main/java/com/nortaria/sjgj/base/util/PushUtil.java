/*
 * Builds the JSON bodies for push requests. generatePushRequest gathers sixteen {category, value}
 * entries: install age, last-run dates, permission-derived flags, a stored score and stored
 * cleanup sizes. generateDSABTestRequest sends one fixed entry instead. Both wrap their array as a
 * string under "msg", alongside the stored push client id ("dhid") and AppConstants.APPID. Date
 * entries report the install date when their stored value is 0, and score entries collapse a
 * computed score to a 0/1 flag.
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.nortaria.sjgj.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushUtil {

    public static String generatePushRequest(Context context) {
        // p is the default SharedPreferences, which the floating-window, traffic, app-stats and
        // score entries read. The date and size entries go through PushSpUtils/BaseSPUtils
        // instead.
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);

        JSONObject result = new JSONObject();
        try {
            // Entries appear in the array in this call order. If any builder throws, control jumps
            // to the catch before "msg" is put, so the method returns "{}".
            JSONArray array = new JSONArray();
            array.put(buildInstallDayEntry(context));
            array.put(buildOneKeyRunEntry(context));
            array.put(buildCleanDateEntry(context));
            array.put(buildSelfCheckEntry(context));
            array.put(buildWxCleanEntry(context));
            array.put(buildQqCleanEntry(context));
            array.put(buildDeepCleanEntry(context));
            array.put(buildOpenAppEntry(context));
            array.put(buildFloatWindowEntry(p));
            array.put(buildCallContactsEntry(context));
            array.put(buildTrafficAdjustEntry(context, p));
            array.put(buildAppStatsEntry(context, p));
            array.put(buildScoreEntry(p));

            array.put(buildCleanSizeEntry(context));
            array.put(buildWxSizeEntry(context));
            array.put(buildQqSizeEntry(context));

            // msg holds the array's text, so the receiver gets JSON nested inside a string, e.g.
            // "[{\"category\":\"ACTD\",\"value\":3},...]".
            result.put("msg", array.toString());
            result.put("dhid", BaseSPUtils.getString("default", context, "push_client_id"));
            result.put("appid", AppConstants.APPID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static String generateDSABTestRequest(Context context) {

        JSONObject result = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Same envelope as generatePushRequest, but with a single constant DSUPGRADE entry.
            array.put(buildDsUpgradeEntry());

            result.put("msg", array.toString());
            result.put("dhid", BaseSPUtils.getString("default", context, "push_client_id"));
            result.put("appid", AppConstants.APPID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private static JSONObject buildInstallDayEntry(Context context) throws Exception {
        long d = LocalSettingUtil.getInstance().getInstallTime(context);
        // The value is the day count that DateUtil.betweenDay derives from the stored install
        // time.
        long installDay = module.base.utils.DateUtil.betweenDay(d);

        JSONObject object = new JSONObject();
        object.put("category", "ACTD");
        object.put("value", installDay);

        return object;
    }

    private static JSONObject buildOneKeyRunEntry(Context context) throws Exception {
        long installDateDefault = BaseSPUtils.getAppInstallDate(context);
        long lastOneKeyRunDate = PushSpUtils.getLong(context, PushSpUtils.DATE_LAST_ONE_KEY_RUN);
        // A stored 0 means no run was recorded, so the app install date is reported instead. The
        // six other last-date builders below repeat this rule with their own keys.
        if (lastOneKeyRunDate == 0) {
            lastOneKeyRunDate = installDateDefault;
        }

        JSONObject object = new JSONObject();
        object.put("category", "LOKOD");
        object.put("value", lastOneKeyRunDate);

        return object;
    }

    private static JSONObject buildCleanDateEntry(Context context) throws Exception {
        long installDateDefault = BaseSPUtils.getAppInstallDate(context);
        // Reads the literal key "clean_date", which PushSpUtils does not name, unlike the
        // neighbouring builders.
        long lastCleanDate = PushSpUtils.getLong(context, "clean_date");
        if (lastCleanDate == 0) {
            lastCleanDate = installDateDefault;
        }

        JSONObject object = new JSONObject();
        object.put("category", "LCD");
        object.put("value", lastCleanDate);

        return object;
    }

    private static JSONObject buildWxCleanEntry(Context context) throws Exception {
        long installDateDefault = BaseSPUtils.getAppInstallDate(context);
        long lastWxCleanDate = PushSpUtils.getLong(context, PushSpUtils.DATE_LAST_WX_CLEAN_RUN);
        if (lastWxCleanDate == 0) {
            lastWxCleanDate = installDateDefault;
        }

        JSONObject object = new JSONObject();
        object.put("category", "LWXCD");
        object.put("value", lastWxCleanDate);

        return object;
    }

    private static JSONObject buildSelfCheckEntry(Context context) throws Exception {
        long installDateDefault = BaseSPUtils.getAppInstallDate(context);
        long lastSelfCheckDate = PushSpUtils.getLong(context, PushSpUtils.DATE_LAST_SELF_CHECK_RUN);
        if (lastSelfCheckDate == 0) {
            lastSelfCheckDate = installDateDefault;
        }

        JSONObject object = new JSONObject();
        object.put("category", "LSCD");
        object.put("value", lastSelfCheckDate);

        return object;
    }

    private static JSONObject buildQqCleanEntry(Context context) throws Exception {
        long installDateDefault = BaseSPUtils.getAppInstallDate(context);
        long lastQqCleanDate = PushSpUtils.getLong(context, PushSpUtils.DATE_LAST_QQ_CLEAN_RUN);
        if (lastQqCleanDate == 0) {
            lastQqCleanDate = installDateDefault;
        }

        JSONObject object = new JSONObject();
        object.put("category", "LQQCD");
        object.put("value", lastQqCleanDate);

        return object;
    }

    private static JSONObject buildDeepCleanEntry(Context context) throws Exception {
        long installDateDefault = BaseSPUtils.getAppInstallDate(context);
        long lastCleanDate = PushSpUtils.getLong(context, PushSpUtils.DATE_LAST_DEEP_CLEAN_RUN);
        if (lastCleanDate == 0) {
            lastCleanDate = installDateDefault;
        }

        JSONObject object = new JSONObject();
        object.put("category", "LDCD");
        object.put("value", lastCleanDate);

        return object;
    }

    private static JSONObject buildOpenAppEntry(Context context) throws Exception {
        long installDateDefault = BaseSPUtils.getAppInstallDate(context);
        long lastOpenAppTime = PushSpUtils.getLong(context, PushSpUtils.DATE_LAST_OPEN_APP_RUN);
        if (lastOpenAppTime == 0) {
            lastOpenAppTime = installDateDefault;
        }

        JSONObject object = new JSONObject();
        object.put("category", "LOD");
        object.put("value", lastOpenAppTime);

        return object;
    }

    private static JSONObject buildFloatWindowEntry(SharedPreferences p) throws Exception {
        JSONObject object = new JSONObject();
        object.put("category", "OODRO");
        boolean isOn = isFloatWindowPrefOn(p);
        // Inverted flag: 0 when the floating-window preference is on, 1 when it is off.
        object.put("value", isOn ? 0 : 1);

        return object;
    }

    private static JSONObject buildCallContactsEntry(Context context) throws Exception {
        JSONObject object = new JSONObject();
        object.put("category", "OODFB");
        // 1 when contacts or call access is missing (score 6); 0 when both checks pass.
        object.put("value", getContactsCallScore(context) > 0 ? 1 : 0);

        return object;
    }

    private static JSONObject buildTrafficAdjustEntry(Context context, SharedPreferences p) throws Exception {
        JSONObject object = new JSONObject();
        object.put("category", "OODTA");
        // 1 only when getSmartTrafficScore returns 6; any other state reports 0.
        object.put("value", getSmartTrafficScore(context, p) > 0 ? 1 : 0);

        return object;
    }

    private static JSONObject buildAppStatsEntry(Context context, SharedPreferences p) throws Exception {
        JSONObject object = new JSONObject();
        object.put("category", "OODSA");
        // 1 when the usage-stats check fails and app_stats_permission_ignore is false (score 8).
        object.put("value", getAppStatsScore(context, p) > 0 ? 1 : 0);

        return object;
    }

    private static JSONObject buildScoreEntry(SharedPreferences p) throws Exception {
        int appendScore = getLastScore(p);
        // Sends the stored last_score unchanged, or 0 if it was never written.
        HarwkinLogUtil.info("appendScore#" + appendScore);

        JSONObject object = new JSONObject();
        object.put("category", "OODSC");
        object.put("value", appendScore);

        return object;
    }

    private static JSONObject buildCleanSizeEntry(Context context) throws Exception {
        JSONObject object = new JSONObject();
        object.put("category", "CSTS");
        // Size entries report the stored long as-is, with no install-date fallback.
        object.put("value", PushSpUtils.getLong(context, "need_clean_file_size"));

        return object;
    }

    private static JSONObject buildWxSizeEntry(Context context) throws Exception {
        JSONObject object = new JSONObject();
        object.put("category", "WXTS");
        object.put("value", PushSpUtils.getLong(context, "key_dc_wx_clean_size"));

        return object;
    }

    private static JSONObject buildQqSizeEntry(Context context) throws Exception {
        JSONObject object = new JSONObject();
        object.put("category", "QQTS");
        object.put("value", PushSpUtils.getLong(context, PushSpUtils.QQ_WILL_CLEAN_SIZE));

        return object;
    }

    private static boolean isFloatWindowPrefOn(SharedPreferences p) {
        // When the preference was never written, it defaults to on below LOLLIPOP and off from
        // LOLLIPOP on.
        return p.getBoolean("preference_floating_window", Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP);
    }

    private static int getSmartTrafficScore(Context context, SharedPreferences preferences) {
        int score = 0;

        // Scores 6 only when traffic_permission_ignore is false, an ICCID is readable, and the
        // adjust date is 0 or DateUtil.betweenDay gives at least 7 for it. A negative date scores
        // 0. For example, 10 days since adjustment gives 6 and 3 days gives 0.
        if (!isTrafficPermissionIgnored(preferences)) {
            if (!module.base.utils.StringUtil.isEmpty(NetworkUtil.getICCID(context))) {
                long adjustDate = BaseSPUtils.getSmartTrafficAdjustDate(context);
                if (adjustDate >= 0) {
                    if (adjustDate == 0 || (adjustDate > 0 && module.base.utils.DateUtil.betweenDay(adjustDate) >= 7)) {
                        score = 6;
                    }
                }
            }
        }

        return score;
    }

    private static boolean isTrafficPermissionIgnored(SharedPreferences preferences) {
        return preferences.getBoolean("traffic_permission_ignore", false);
    }


    private static int getContactsCallScore(Context context) {
        int score = 0;
        // Uses the one-argument MiuiUtils-based overloads, so AuthGuider is not consulted; the
        // score is 6 unless both checks pass.
        if (PermissionUtil.isContactsEnable(context) && PermissionUtil.isCallEnable(context)) {
            score = 0;
        } else {
            score = 6;
        }

        return score;
    }

    private static int getAppStatsScore(Context context, SharedPreferences preferences) {
        int score = 0;
        // Scores 8 when app_stats_permission_ignore is false and isMemeryMonitorEnable reports no
        // usage-stats access; otherwise 0.
        if (!isAppStatsPermissionIgnored(preferences)) {
            if (!PermissionUtil.isMemeryMonitorEnable(context)) {
                score = 8;
            } else {
                score = 0;
            }
        }
        return score;
    }

    private static boolean isAppStatsPermissionIgnored(SharedPreferences preferences) {
        return preferences.getBoolean("app_stats_permission_ignore", false);
    }

    private static int getLastScore(SharedPreferences preferences) {
        int score = preferences.getInt("last_score", 0);
        return score;
    }

    private static JSONObject buildDsUpgradeEntry() throws Exception {


        HarwkinLogUtil.info("appendDsUpgrade");
        JSONObject object = new JSONObject();
        object.put("category", "DSUPGRADE");
        // The value is a fixed 1; the entry carries no device state.
        object.put("value", 1);

        return object;
    }
}
