/*
 * Sends the app's analytics events to two SDKs, WkAnalyticsAgent and MobclickAgent. Most public
 * _Track_ and _TP_ methods write a log line through HarwkinLogUtil, build an optional map of
 * attributes and pass a fixed event key to the private sendWkEvent and sendUmengEvent helpers. A
 * few methods also report to the server through NetManager. Service-start events are throttled per
 * key by timestamps kept in a SharedPreferences that the caller passes in, using
 * checkServiceTrackTime (30 minutes) or checkServiceTrackDayTime (one day). Umeng events that
 * carry no attributes and come from a process other than the main one are forwarded through
 * HubServiceIPCDelegate, and callUMengDataSDK is the public entry that turns a key plus optional
 * JSON back into an Umeng call.
 */
package com.nortaria.sjgj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.ipc.HubServiceIPCDelegate;
import com.nortaria.sjgj.net.NetManager;
import com.umeng.analytics.MobclickAgent;
import com.zennora.analytics.WkAnalyticsAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

import module.base.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members and no fields, so it keeps no state of its own; the only stored state it
 * touches is the SharedPreferences that callers pass to the throttled service methods.
 */
public class TrackUtil {
    /**
     * Uses the application context instead of an activity and tells both SDKs, WkAnalyticsAgent
     * first, that the process is about to end.
     */
    public static void onTerminate(Context appContext) {
        WkAnalyticsAgent.onKillProcess(appContext);
        MobclickAgent.onKillProcess(appContext);
    }

    /**
     * Mirrors onResume: both SDKs get the same activity in the same order, so one call from the
     * activity's onPause covers both.
     */
    public static void onPause(Activity activity) {
        WkAnalyticsAgent.onPause(activity);
        MobclickAgent.onPause(activity);
    }

    /**
     * Lets a single lifecycle hook drive both SDKs, so an activity only needs to call this one
     * method from its onResume.
     */
    public static void onResume(Activity activity) {
        WkAnalyticsAgent.onResume(activity);
        MobclickAgent.onResume(activity);
    }

    /**
     * Both SDKs receive the same page id, so a later onPageEnd with that same id closes the page
     * in each of them.
     */
    public static void onPageStart(String id) {
        WkAnalyticsAgent.onPageStart(id);
        MobclickAgent.onPageStart(id);
    }

    /**
     * Pairs with onPageStart; the id has to match the one passed there for the two calls to refer
     * to one page.
     */
    public static void onPageEnd(String id) {
        WkAnalyticsAgent.onPageEnd(id);
        MobclickAgent.onPageEnd(id);
    }

    /**
     * A plain event: a log line, then the bare key to each helper. Because no map is passed, the
     * Umeng half takes the key-only path, which checks whether this is the main process.
     */
    public static void _Track_CheckNotDegree() {
        HarwkinLogUtil.info("Track_CheckNotDegree");
        sendWkEvent("TP_NOT_DEGREE");
        sendUmengEvent("TP_NOT_DEGREE");
        sendNoOpEvent("TP_NOT_DEGREE");
    }

    /**
     * Same key-only shape as _Track_CheckNotDegree; the log text and the event key are the same
     * string here.
     */
    public static void _Track_ViewProtocal() {
        HarwkinLogUtil.info("TP_VIEW_PROTOCAL");
        sendWkEvent("TP_VIEW_PROTOCAL");
        sendUmengEvent("TP_VIEW_PROTOCAL");
        sendNoOpEvent("TP_VIEW_PROTOCAL");
    }
    public static void _Track_ClickEnterApp() {
        HarwkinLogUtil.info("TP_ENTER_APP");
        sendWkEvent("TP_ENTER_APP");
        sendUmengEvent("TP_ENTER_APP");
        sendNoOpEvent("TP_ENTER_APP");
    }
    /**
     * Key-only event. Called outside the main process, the MobclickAgent half goes through the IPC
     * delegate while WkAnalyticsAgent is called directly.
     */
    public static void _Track_StartApp() {
        HarwkinLogUtil.info("TP_APP_START");
        sendWkEvent("TP_APP_START");
        sendUmengEvent("TP_APP_START");
        sendNoOpEvent("TP_APP_START");
    }

    /**
     * The int is sent as decimal text under data, so 3 becomes "3", because both map helpers take
     * String values.
     */
    public static void _Track_InitCheckPoint(int value) {
        HarwkinLogUtil.info("TP_INIT_CHECK_POINT");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", String.valueOf(value));
        sendWkEvent("TP_INIT_CHECK_POINT", args);
        sendUmengEvent("TP_INIT_CHECK_POINT", args);
        sendNoOpEvent("TP_INIT_CHECK_POINT", args);
    }

    /**
     * The boolean becomes the text "true" or "false" under isChecked; the same map instance goes
     * to both SDKs.
     */
    public static void _Track_Rocket_Switch(boolean checked) {
        HarwkinLogUtil.info("TP_ROCKET_SWITCH");
        HashMap<String, String> args = new HashMap<>();
        args.put("isChecked", String.valueOf(checked));
        sendWkEvent("TP_ROCKET_SWITCH", args);
        sendUmengEvent("TP_ROCKET_SWITCH", args);
        sendNoOpEvent("TP_ROCKET_SWITCH", args);
    }

    /**
     * Same isChecked shape as _Track_Rocket_Switch, under its own event key, so each switch can be
     * counted on its own.
     */
    public static void _Track_Rocket_Desktop_Switch(boolean checked) {
        HarwkinLogUtil.info("TP_ROCKET_DESKTOP_SWITCH");
        HashMap<String, String> args = new HashMap<>();
        args.put("isChecked", String.valueOf(checked));
        sendWkEvent("TP_ROCKET_DESKTOP_SWITCH", args);
        sendUmengEvent("TP_ROCKET_DESKTOP_SWITCH", args);
        sendNoOpEvent("TP_ROCKET_DESKTOP_SWITCH", args);
    }

    /**
     * Sends TP_ROCKET_VIBRATION_SWITCH with the same isChecked attribute as the other rocket
     * switches.
     */
    public static void _Track_Rocket_Vibration_Switch(boolean checked) {
        HarwkinLogUtil.info("TP_ROCKET_DESKTOP_SWITCH");
        HashMap<String, String> args = new HashMap<>();
        args.put("isChecked", String.valueOf(checked));
        sendWkEvent("TP_ROCKET_VIBRATION_SWITCH", args);
        sendUmengEvent("TP_ROCKET_VIBRATION_SWITCH", args);
        sendNoOpEvent("TP_ROCKET_VIBRATION_SWITCH", args);
    }

    /**
     * Same data shape as _Track_InitCheckPoint, under the TP_CHECK_POINT key; a negative value is
     * sent with its sign, e.g. -1 as "-1".
     */
    public static void _Track_CheckPoint(int value) {
        HarwkinLogUtil.info("TP_CHECK_POINT");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", String.valueOf(value));
        sendWkEvent("TP_CHECK_POINT", args);
        sendUmengEvent("TP_CHECK_POINT", args);
        sendNoOpEvent("TP_CHECK_POINT", args);
    }
    /**
     * Key-only click event; nothing about the click besides its key is recorded.
     */
    public static void _Track_ClickOneKey() {
        HarwkinLogUtil.info("TP_CLICK_ONE_KEY");
        sendWkEvent("TP_CLICK_ONE_KEY");
        sendUmengEvent("TP_CLICK_ONE_KEY");
        sendNoOpEvent("TP_CLICK_ONE_KEY");
    }
    public static void _Track_ClickPermision() {
        HarwkinLogUtil.info("TP_CLICK_PERMISSION");
        sendWkEvent("TP_CLICK_PERMISSION");
        sendUmengEvent("TP_CLICK_PERMISSION");
        sendNoOpEvent("TP_CLICK_PERMISSION");
    }
    /**
     * The four TP_PRECHECK_* methods below are separate plain events, one key for each choice made
     * after the pre-check.
     */
    public static void _Track_PreCheckDisturb() {
        HarwkinLogUtil.info("TP_PRECHECK_DISTURB");
        sendWkEvent("TP_PRECHECK_DISTURB");
        sendUmengEvent("TP_PRECHECK_DISTURB");
        sendNoOpEvent("TP_PRECHECK_DISTURB");
    }

    public static void _Track_PreCheckDisturbOK() {
        HarwkinLogUtil.info("TP_PRECHECK_ENTER_ONE_KEY");
        sendWkEvent("TP_PRECHECK_ENTER_ONE_KEY");
        sendUmengEvent("TP_PRECHECK_ENTER_ONE_KEY");
        sendNoOpEvent("TP_PRECHECK_ENTER_ONE_KEY");
    }

    public static void _Track_PreCheckDisturbS() {
        HarwkinLogUtil.info("TP_PRECHECK_ENTER_SETTING");
        sendWkEvent("TP_PRECHECK_ENTER_SETTING");
        sendUmengEvent("TP_PRECHECK_ENTER_SETTING");
        sendNoOpEvent("TP_PRECHECK_ENTER_SETTING");
    }

    public static void _Track_PreCheckDisturbSU() {
        HarwkinLogUtil.info("TP_PRECHECK_ENTER_SPEED_UP");
        sendWkEvent("TP_PRECHECK_ENTER_SPEED_UP");
        sendUmengEvent("TP_PRECHECK_ENTER_SPEED_UP");
        sendNoOpEvent("TP_PRECHECK_ENTER_SPEED_UP");
    }

    public static void _Track_PreCheckDisturbSG() {
        HarwkinLogUtil.info("TP_PRECHECK_ENTER_SECURITY_GUARD");
        sendWkEvent("TP_PRECHECK_ENTER_SECURITY_GUARD");
        sendUmengEvent("TP_PRECHECK_ENTER_SECURITY_GUARD");
        sendNoOpEvent("TP_PRECHECK_ENTER_SECURITY_GUARD");
    }

    /**
     * The three strings are put unchanged, so a null argument becomes a null map value, not the
     * text "null". Both SDKs get the map.
     */
    public static void _Track_VIRUS_APP(String risKClass, String desc, String result) {
        HarwkinLogUtil.info("TP_VIRUS_APP");
        HashMap<String, String> args = new HashMap<>();
        args.put("riskClass", risKClass);
        args.put("desc", desc);
        args.put("result", result);
        sendWkEvent("TP_VIRUS_APP", args);
        sendUmengEvent("TP_VIRUS_APP", args);
        sendNoOpEvent("TP_VIRUS_APP");
    }

    /**
     * Only WkAnalyticsAgent receives the data text; MobclickAgent gets the bare key, so the
     * key-only routing by process applies to that half.
     */
    public static void _Track_UploadBackupAppList(String data) {
        HarwkinLogUtil.info("TP_UPLOAD_BACKUP_APP_LIST");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_UPLOAD_BACKUP_APP_LIST", args);
        sendUmengEvent("TP_UPLOAD_BACKUP_APP_LIST");
        sendNoOpEvent("TP_UPLOAD_BACKUP_APP_LIST");
    }

    /**
     * Like the backup-list upload: the data string goes only to WkAnalyticsAgent, and
     * MobclickAgent counts the key alone.
     */
    public static void _Track_UploadCleanList(String data) {
        HarwkinLogUtil.info("TP_UPLOAD_CLEAN_LIST");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_UPLOAD_CLEAN_LIST", args);
        sendUmengEvent("TP_UPLOAD_CLEAN_LIST");
        sendNoOpEvent("TP_UPLOAD_CLEAN_LIST");
    }

    /**
     * Plain click event with no attributes.
     */
    public static void _Track_ClickCleanStart() {
        HarwkinLogUtil.info("TP_CLICK_CLEAN_START");
        sendWkEvent("TP_CLICK_CLEAN_START");
        sendUmengEvent("TP_CLICK_CLEAN_START");
        sendNoOpEvent("TP_CLICK_CLEAN_START");
    }

    /**
     * The long is sent as decimal text, e.g. 1048576 becomes "1048576", with no unit added.
     */
    public static void _Track_WillCleanSize(long size) {
        HarwkinLogUtil.info("TP_WILL_CLEAN_SIZE");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", String.valueOf(size));
        sendWkEvent("TP_WILL_CLEAN_SIZE", args);
        sendUmengEvent("TP_WILL_CLEAN_SIZE", args);
        sendNoOpEvent("TP_WILL_CLEAN_SIZE", args);
    }

    /**
     * percent is turned into text, while size is passed through as the caller formatted it, so the
     * two attributes can differ in format.
     */
    public static void _Track_CleanedSize(int percent, String size) {
        HarwkinLogUtil.info("TP_CLEANED_SIZE");
        HashMap<String, String> args = new HashMap<>();
        args.put("percent", String.valueOf(percent));
        args.put("size", size);
        sendWkEvent("TP_CLEANED_SIZE", args);
        sendUmengEvent("TP_CLEANED_SIZE", args);
        sendNoOpEvent("TP_CLEANED_SIZE", args);
    }

    /**
     * Plain scan-start event; the scan events below follow it with their own keys.
     */
    public static void _Track_SgStartScan() {
        HarwkinLogUtil.info("TP_SG_START_SCAN");
        sendWkEvent("TP_SG_START_SCAN");
        sendUmengEvent("TP_SG_START_SCAN");
        sendNoOpEvent("TP_SG_START_SCAN");
    }

    /**
     * Success and failure are two separate keys rather than one key with a result attribute.
     */
    public static void _Track_ROCEKT_SUCCES() {
        HarwkinLogUtil.info("TP_ROCKET_LAUNCH_SUCCESS");
        sendWkEvent("TP_ROCKET_LAUNCH_SUCCESS");
        sendUmengEvent("TP_ROCKET_LAUNCH_SUCCESS");
        sendNoOpEvent("TP_ROCKET_LAUNCH_SUCCESS");
    }

    public static void _Track_ROCEKT_FAILURE() {
        HarwkinLogUtil.info("TP_ROCKET_LAUNCH_FAILURE");
        sendWkEvent("TP_ROCKET_LAUNCH_FAILURE");
        sendUmengEvent("TP_ROCKET_LAUNCH_FAILURE");
        sendNoOpEvent("TP_ROCKET_LAUNCH_FAILURE");
    }

    public static void _Track_SgScanDisturb() {
        HarwkinLogUtil.info("TP_SG_SCAN_DISTURB");
        sendWkEvent("TP_SG_SCAN_DISTURB");
        sendUmengEvent("TP_SG_SCAN_DISTURB");
        sendNoOpEvent("TP_SG_SCAN_DISTURB");
    }

    public static void _Track_SgScanFinish() {
        HarwkinLogUtil.info("TP_SG_SCAN_FINISH");
        sendWkEvent("TP_SG_SCAN_FINISH");
        sendUmengEvent("TP_SG_SCAN_FINISH");
        sendNoOpEvent("TP_SG_SCAN_FINISH");
    }

    /**
     * Plain event with no attributes.
     */
    public static void _Track_SgScanBack() {
        HarwkinLogUtil.info("TP_SG_SCAN_BACK");
        sendWkEvent("TP_SG_SCAN_BACK");
        sendUmengEvent("TP_SG_SCAN_BACK");
        sendNoOpEvent("TP_SG_SCAN_BACK");
    }

    /**
     * The long time value is sent as decimal text under time, in whatever unit the caller
     * measured.
     */
    public static void _Track_SgScanTime(long time) {
        HarwkinLogUtil.info("TP_SG_SCAN_TIME");
        HashMap<String, String> args = new HashMap<>();
        args.put("time", String.valueOf(time));
        sendWkEvent("TP_SG_SCAN_TIME", args);
        sendUmengEvent("TP_SG_SCAN_TIME", args);
        sendNoOpEvent("TP_SG_SCAN_TIME", args);
    }

    /**
     * Writes its log line on every call but reports only when checkServiceTrackTime lets the key
     * through, at most once per 30 minutes. A call that passes also sends NetManager event "16"
     * with the application context.
     */
    public static void _Track_MainService(SharedPreferences sp) {
        HarwkinLogUtil.info("TP_START_MAIN_SERVER");
        // The check stores the new timestamp before any event goes out, so a call that passes uses
        // up the window even if a send then fails.
        if (checkServiceTrackTime(sp, "TP_START_MAIN_SERVER")) {
            HarwkinLogUtil.info("Track_MainService");
            sendWkEvent("TP_START_MAIN_SERVER");
            sendUmengEvent("TP_START_MAIN_SERVER");
            sendNoOpEvent("TP_START_MAIN_SERVER");
            // This NetManager call sits inside the throttled branch, so the server report is
            // limited to the same window as the SDK events.
            NetManager.getInstance().sendEvent(BaseApplication.getAppContext(), "16");
        }
    }

    /**
     * Limited to once per day per key by checkServiceTrackDayTime; a limited call logs and sends
     * nothing.
     */
    public static void _Track_CheckWifi(Context context, SharedPreferences sp) {
        if (checkServiceTrackDayTime(sp, "TP_CHECK_WIFI_APP")) {
            HarwkinLogUtil.info("TP_CHECK_WIFI_APP");
            HashMap<String, String> args = new HashMap<>();
            // Checks one fixed package name each time the event passes the daily limit, so an
            // install or removal shows up in the next day's report as "1" or "0".
            if (LocalUtils.isAppInstalled(context, "com.snda.wifilocating")) {
                args.put("wifiinstall", "1");
            } else {
                args.put("wifiinstall", "0");
            }
            // The wifiinstall attribute always carries exactly one of the two values set just
            // above.
            sendWkEvent("TP_CHECK_WIFI_APP", args);
            sendUmengEvent("TP_CHECK_WIFI_APP", args);
            sendNoOpEvent("TP_CHECK_WIFI_APP", args);
        }
    }

    /**
     * Stores the current wall-clock time in ms under the event key itself, so each throttled event
     * has its own slot in the store. commit() writes synchronously and its boolean result is
     * ignored.
     */
    public static void saveTrackTime(SharedPreferences sp, String type) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(type, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * 30分钟
     */
    public static boolean checkServiceTrackTime(SharedPreferences sp, String type) {
        // A null store or key means "do not report", so throttled methods send nothing instead of
        // throwing.
        if (sp == null || type == null)
            return false;

        // 0 also stands for "never reported": getLong returns the default 0 when the key is
        // missing, so the first call for a key always passes.
        long timeInSp = sp.getLong(type, 0);
        long offset = System.currentTimeMillis() - timeInSp;
        // 30 * 60 * 1000 = 1,800,000 ms. It is computed in int arithmetic, which stays well under
        // Integer.MAX_VALUE, and then widened to long.
        long oneMinute = 30 * 60 * 1000;

        // Example: stored 1,000,000 and now 2,500,000 gives an offset of 1,500,000, below
        // 1,800,000, so false. At now 2,800,000 the offset equals the window, the call passes and
        // 2,800,000 is stored. A stored time later than now gives a negative offset, which stays
        // false until the clock is past it by the window.
        if (timeInSp == 0 || (offset >= oneMinute)) {
            saveTrackTime(sp, type);
            return true;
        }

        return false;
    }

    /**
     * 一天
     */
    public static boolean checkServiceTrackDayTime(SharedPreferences sp, String type) {
        // Same null rule as checkServiceTrackTime: a missing store or key returns false without
        // touching preferences.
        if (sp == null || type == null)
            return false;

        // Keys share one namespace with checkServiceTrackTime in the same SharedPreferences, so a
        // key used with both methods would share a single timestamp.
        long timeInSp = sp.getLong(type, 0);
        long offset = System.currentTimeMillis() - timeInSp;
        // 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, also int arithmetic and within range.
        long oneDay = 1 * 24 * 60 * 60 * 1000;

        // Same rule as the 30-minute check with the one-day window: a stored 0, or at least
        // 86,400,000 ms elapsed, records now and returns true.
        if (timeInSp == 0 || (offset >= oneDay)) {
            saveTrackTime(sp, type);
            return true;
        }

        return false;
    }

    /**
     * The log line comes before the throttle check, so it appears even when the events are held
     * back.
     */
    public static void _Track_MainService_Timing(SharedPreferences sp) {
        HarwkinLogUtil.info("TP_START_MAIN_SERVER_TIMING");
        // Has its own key, so it is throttled separately from TP_START_MAIN_SERVER even when both
        // are called close together.
        if (checkServiceTrackTime(sp, "TP_START_MAIN_SERVER_TIMING")) {
            sendWkEvent("TP_START_MAIN_SERVER_TIMING");
            sendUmengEvent("TP_START_MAIN_SERVER_TIMING");
            sendNoOpEvent("TP_START_MAIN_SERVER_TIMING");
        }
    }

    /**
     * Unlike _Track_MainService_Timing, the log line is inside the throttled branch, so a
     * held-back call leaves no trace.
     */
    public static void _Track_MainService_Start(SharedPreferences sp) {
        if (checkServiceTrackTime(sp, "TP_START_MAIN_SERVER_START")) {
            HarwkinLogUtil.info("TP_START_MAIN_SERVER_START");
            sendWkEvent("TP_START_MAIN_SERVER_START");
            sendUmengEvent("TP_START_MAIN_SERVER_START");
            sendNoOpEvent("TP_START_MAIN_SERVER_START");
        }
    }

    /**
     * Same pattern as _Track_MainService, including the NetManager "16" report, but under its own
     * key, so the daemon and main service are throttled separately.
     */
    public static void _Track_DaemonService(SharedPreferences sp) {
        if (checkServiceTrackTime(sp, "TP_START_DAEMON_SERVER")) {
            HarwkinLogUtil.info("TP_START_DAEMON_SERVER");
            sendWkEvent("TP_START_DAEMON_SERVER");
            sendUmengEvent("TP_START_DAEMON_SERVER");
            sendNoOpEvent("TP_START_DAEMON_SERVER");
            NetManager.getInstance().sendEvent(BaseApplication.getAppContext(), "16");
        }
    }

    /**
     * Throttled under its own key with no NetManager report; only the SDK events go out.
     */
    public static void _Track_JobService(SharedPreferences sp) {
        if (checkServiceTrackTime(sp, "TP_START_JOB_SERVER")) {
            HarwkinLogUtil.info("TP_START_JOB_SERVER");
            sendWkEvent("TP_START_JOB_SERVER");
            sendUmengEvent("TP_START_JOB_SERVER");
            sendNoOpEvent("TP_START_JOB_SERVER");
        }
    }

    /**
     * Plain click event.
     */
    public static void _Track_ClickSgSetting() {
        HarwkinLogUtil.info("TP_CLICK_SG_SETTING");
        sendWkEvent("TP_CLICK_SG_SETTING");
        sendUmengEvent("TP_CLICK_SG_SETTING");
        sendNoOpEvent("TP_CLICK_SG_SETTING");
    }

    /**
     * Reads four boolean switches from the default SharedPreferences, each false when unset, and
     * reports them twice: as an attribute map to the SDKs, then as a JSON array to the server
     * through NetManager.mkUserConfig.
     */
    public static void _Track_UserConfig(Context context) {
        HarwkinLogUtil.info("TP_USER_CONFIG");
        // The raw HashMap stores Boolean objects instead of their text; the JSON copy below stores
        // the same values as "true"/"false" strings.
        HashMap args = new HashMap<>();
        args.put("preference_url_blocking", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_url_blocking", false));
        args.put("preference_update_database", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_update_database", false));
        args.put("menu_no_flow_update_app", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("menu_no_flow_update_app", false));
        args.put("menu_root_auto_install", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("menu_root_auto_install", false));
        sendWkEvent("TP_USER_CONFIG", args);
        sendUmengEvent("TP_USER_CONFIG", args);
        sendNoOpEvent("TP_USER_CONFIG", args);

        // Any exception from building the JSON or from the NetManager call is caught here, after
        // the SDK events have been sent, so this block never propagates an error.
        try {
            // Builds an array of four objects, each shaped {"item": key, "status": "true" or
            // "false"}, in the same key order as the map above.
            JSONArray jsonArray = new JSONArray();
            JSONObject item1 = new JSONObject();
            item1.put("item", "preference_url_blocking");
            // Reads the preference again instead of reusing the map value; if it changed in
            // between, the JSON and the SDK map could disagree.
            item1.put("status", String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_url_blocking", false)));

            jsonArray.put(item1);

            JSONObject item2 = new JSONObject();
            item2.put("item", "preference_update_database");
            item2.put("status", String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_update_database", false)));
            jsonArray.put(item2);

            JSONObject item3 = new JSONObject();
            item3.put("item", "menu_no_flow_update_app");
            item3.put("status", String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("menu_no_flow_update_app", false)));
            jsonArray.put(item3);

            JSONObject item4 = new JSONObject();
            item4.put("item", "menu_root_auto_install");
            item4.put("status", String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("menu_root_auto_install", false)));
            jsonArray.put(item4);

            // Sends the array's text form with a null final argument.
            NetManager.getInstance().mkUserConfig(context, jsonArray.toString(), null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void _Track_ClickScanMode() {
        HarwkinLogUtil.info("TP_CLICK_SCAN_MODE");
        sendWkEvent("TP_CLICK_SCAN_MODE");
        sendUmengEvent("TP_CLICK_SCAN_MODE");
        sendNoOpEvent("TP_CLICK_SCAN_MODE");
    }

    /**
     * The switch state goes under data as "true" or "false".
     */
    public static void _Track_SwitchUrlDisturb(boolean isCheck) {
        HarwkinLogUtil.info("TP_SWITCH_URL_DISTURB");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", String.valueOf(isCheck));
        sendWkEvent("TP_SWITCH_URL_DISTURB", args);
        sendUmengEvent("TP_SWITCH_URL_DISTURB", args);
        sendNoOpEvent("TP_SWITCH_URL_DISTURB", args);
    }

    /**
     * Plain click event.
     */
    public static void _Track_ClickUpdateVirusDb() {
        HarwkinLogUtil.info("TP_CLICK_UPDATE_VIRUS_DB");
        sendWkEvent("TP_CLICK_UPDATE_VIRUS_DB");
        sendUmengEvent("TP_CLICK_UPDATE_VIRUS_DB");
        sendNoOpEvent("TP_CLICK_UPDATE_VIRUS_DB");
    }

    public static void _Track_ClickVirusUser_Guide() {
        HarwkinLogUtil.info("TP_CLICK_VIRUS_USE_GUIDE");
        sendWkEvent("TP_CLICK_VIRUS_USE_GUIDE");
        sendUmengEvent("TP_CLICK_VIRUS_USE_GUIDE");
        sendNoOpEvent("TP_CLICK_VIRUS_USE_GUIDE");
    }

    /**
     * Plain event for one tap on a push message item.
     */
    public static void _Track_ClickPushMessage() {
        HarwkinLogUtil.info("TP_ITEM_CLICK_PUSH_MESSAGE");
        sendWkEvent("TP_ITEM_CLICK_PUSH_MESSAGE");
        sendUmengEvent("TP_ITEM_CLICK_PUSH_MESSAGE");
        sendNoOpEvent("TP_ITEM_CLICK_PUSH_MESSAGE");
    }

    public static void _Track_SubmitFeedback() {
        HarwkinLogUtil.info("TP_SUBMIT_FEEDBACK");
        sendWkEvent("TP_SUBMIT_FEEDBACK");
        sendUmengEvent("TP_SUBMIT_FEEDBACK");
        sendNoOpEvent("TP_SUBMIT_FEEDBACK");
    }
    /**
     * Deprecated
     */
    @Deprecated
    public static void _Track_ClickUpdateVirusDb2() {
        // Still sends its events when called, despite the Deprecated annotation.
        HarwkinLogUtil.info("TP_CLICK_UPDATE_VIRUS_DB2");
        sendWkEvent("TP_CLICK_UPDATE_VIRUS_DB2");
        sendUmengEvent("TP_CLICK_UPDATE_VIRUS_DB2");
        sendNoOpEvent("TP_CLICK_UPDATE_VIRUS_DB2");
    }

    /**
     * This method uses the attribute name value, while similar switch methods use data or
     * isChecked.
     */
    public static void _Track_SwitchAutoUpdateVirusDb(boolean check) {
        HarwkinLogUtil.info("TP_SWITCH_AUTO_UPDATE_VIRUS_DB");
        HashMap<String, String> args = new HashMap<>();
        args.put("value", String.valueOf(check));
        sendWkEvent("TP_SWITCH_AUTO_UPDATE_VIRUS_DB", args);
        sendUmengEvent("TP_SWITCH_AUTO_UPDATE_VIRUS_DB", args);
        sendNoOpEvent("TP_SWITCH_AUTO_UPDATE_VIRUS_DB", args);
    }

    public static void _Track_ClickScanResult() {
        HarwkinLogUtil.info("TP_CLICK_SCAN_RESULT");
        sendWkEvent("TP_CLICK_SCAN_RESULT");
        sendUmengEvent("TP_CLICK_SCAN_RESULT");
        sendNoOpEvent("TP_CLICK_SCAN_RESULT");
    }

    /**
     * Plain event; which file was deleted is not recorded.
     */
    public static void _Track_ClickDeleteDangerFile() {
        HarwkinLogUtil.info("TP_CLICK_DELETE_DANGER_FILE");
        sendWkEvent("TP_CLICK_DELETE_DANGER_FILE");
        sendUmengEvent("TP_CLICK_DELETE_DANGER_FILE");
        sendNoOpEvent("TP_CLICK_DELETE_DANGER_FILE");
    }

    /**
     * The package name goes under packagename unchanged, so a null name becomes a null map value.
     */
    public static void _Track_ClickUninstallDangerPackageName(String data) {
        HarwkinLogUtil.info("TP_CLICK_UNINSTAL_DANGER_PACKAGENAME");
        HashMap<String, String> args = new HashMap<>();
        args.put("packagename", data);
        sendWkEvent("TP_CLICK_UNINSTAL_DANGER_PACKAGENAME", args);
        sendUmengEvent("TP_CLICK_UNINSTAL_DANGER_PACKAGENAME", args);
        sendNoOpEvent("TP_CLICK_UNINSTAL_DANGER_PACKAGENAME", args);
    }

    public static void _Track_ClickUpdateApp() {
        HarwkinLogUtil.info("TP_CLICK_CHECK_UPDATE");
        sendWkEvent("TP_CLICK_CHECK_UPDATE");
        sendUmengEvent("TP_CLICK_CHECK_UPDATE");
        sendNoOpEvent("TP_CLICK_CHECK_UPDATE");
    }

    /**
     * Same data shape as _Track_SwitchAutoInstallAppWithinRoot below, under a different key.
     */
    public static void _Track_SwitchAutoUpdateApp(boolean check) {
        HarwkinLogUtil.info("TP_SWITCH_AUTO_UPDATE_APP");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", String.valueOf(check));
        sendWkEvent("TP_SWITCH_AUTO_UPDATE_APP", args);
        sendUmengEvent("TP_SWITCH_AUTO_UPDATE_APP", args);
        sendNoOpEvent("TP_SWITCH_AUTO_UPDATE_APP", args);
    }

    public static void _Track_SwitchAutoInstallAppWithinRoot(boolean check) {
        HarwkinLogUtil.info("TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", String.valueOf(check));
        sendWkEvent("TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT", args);
        sendUmengEvent("TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT", args);
        sendNoOpEvent("TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT", args);
    }
    /**
     * Deprecated
     */
    @Deprecated
    public static void _Track_ClickUseGuide() {
        // Deprecated like _Track_ClickUpdateVirusDb2, but it still sends its events.
        HarwkinLogUtil.info("TP_CLICK_USE_GUIDE_BACK");
        sendWkEvent("TP_CLICK_USE_GUIDE_BACK");
        sendUmengEvent("TP_CLICK_USE_GUIDE_BACK");
        sendNoOpEvent("TP_CLICK_USE_GUIDE_BACK");
    }

    public static void _Track_ClickAboutBack() {
        HarwkinLogUtil.info("TP_CLICK_ABOUT_BACK");
        sendWkEvent("TP_CLICK_ABOUT_BACK");
        sendUmengEvent("TP_CLICK_ABOUT_BACK");
        sendNoOpEvent("TP_CLICK_ABOUT_BACK");
    }

    /**
     * Plain event with no attributes.
     */
    public static void _Track_ClickExitApp() {
        HarwkinLogUtil.info("TP_CLICK_EXIT_APP");
        sendWkEvent("TP_CLICK_EXIT_APP");
        sendUmengEvent("TP_CLICK_EXIT_APP");
        sendNoOpEvent("TP_CLICK_EXIT_APP");
    }

    public static void _Track_Enter_Hip() {
        HarwkinLogUtil.info("TP_HIP_ENTER");
        sendWkEvent("TP_HIP_ENTER");
        sendUmengEvent("TP_HIP_ENTER");
        sendNoOpEvent("TP_HIP_ENTER");
    }

    /**
     * The list text goes only to WkAnalyticsAgent; the MobclickAgent half receives the key alone.
     */
    public static void _Track_Hip_List_Upload(String data) {
        HarwkinLogUtil.info("TP_HIP_LIST");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_HIP_LIST", args);
        sendUmengEvent("TP_HIP_LIST");
        sendNoOpEvent("TP_HIP_LIST");
    }

    /**
     * The type string is stored under data, not under type, and only WkAnalyticsAgent receives it.
     */
    public static void _Track_Hip_Detail_Enter(String type) {
        HarwkinLogUtil.info("TP_HIP_DETAIL_ENTER");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", type);
        sendWkEvent("TP_HIP_DETAIL_ENTER", args);
        sendUmengEvent("TP_HIP_DETAIL_ENTER");
        sendNoOpEvent("TP_HIP_DETAIL_ENTER");
    }

    /**
     * Same shape as _Track_Hip_Detail_Enter: the type under data for WkAnalyticsAgent only.
     */
    public static void _Track_Hip_Detail_Call(String type) {
        HarwkinLogUtil.info("TP_HIP_DETAIL_CALL");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", type);
        sendWkEvent("TP_HIP_DETAIL_CALL", args);
        sendUmengEvent("TP_HIP_DETAIL_CALL");
        sendNoOpEvent("TP_HIP_DETAIL_CALL");
    }

    /**
     * Sends TP_HIP_DETAIL_ADD_BLACK with no attributes.
     */
    public static void _Track_Hip_Detail_Add_Black() {
        HarwkinLogUtil.info("TP_HIP_DETAIL_CALL");
        sendWkEvent("TP_HIP_DETAIL_ADD_BLACK");
        sendUmengEvent("TP_HIP_DETAIL_ADD_BLACK");
        sendNoOpEvent("TP_HIP_DETAIL_ADD_BLACK");
    }

    public static void _Track_Hip_Detail_Edit_Black_List() {
        HarwkinLogUtil.info("TP_HIP_DETAIL_EDIT_BLACK_LIST");
        sendWkEvent("TP_HIP_DETAIL_EDIT_BLACK_LIST");
        sendUmengEvent("TP_HIP_DETAIL_EDIT_BLACK_LIST");
        sendNoOpEvent("TP_HIP_DETAIL_EDIT_BLACK_LIST");
    }

    /**
     * The removed entry text goes under data to WkAnalyticsAgent only.
     */
    public static void _Track_Hip_Black_List_Remove(String data) {
        HarwkinLogUtil.info("TP_HIP_BLACK_LIST_REMOVE");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_HIP_BLACK_LIST_REMOVE", args);
        sendUmengEvent("TP_HIP_BLACK_LIST_REMOVE");
        sendNoOpEvent("TP_HIP_BLACK_LIST_REMOVE");
    }

    /**
     * Mirrors the black-list removal for the white list.
     */
    public static void _Track_Hip_White_List_Remove(String data) {
        HarwkinLogUtil.info("TP_HIP_WHITE_LIST_REMOVE");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_HIP_WHITE_LIST_REMOVE", args);
        sendUmengEvent("TP_HIP_WHITE_LIST_REMOVE");
        sendNoOpEvent("TP_HIP_WHITE_LIST_REMOVE");
    }

    public static void _Track_Hip_Black_List_Add() {
        HarwkinLogUtil.info("TP_HIP_BLACK_LIST_ADD");
        sendWkEvent("TP_HIP_BLACK_LIST_ADD");
        sendUmengEvent("TP_HIP_BLACK_LIST_ADD");
        sendNoOpEvent("TP_HIP_BLACK_LIST_ADD");
    }

    /**
     * The int type becomes decimal text under type and goes to both SDKs.
     */
    public static void _Track_Hip_Black_List_Add_Type(int type) {
        HarwkinLogUtil.info("TP_HIP_BLACK_LIST_ADD_TYPE");
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(type));
        sendWkEvent("TP_HIP_BLACK_LIST_ADD_TYPE", args);
        sendUmengEvent("TP_HIP_BLACK_LIST_ADD_TYPE", args);
        sendNoOpEvent("TP_HIP_BLACK_LIST_ADD_TYPE", args);
    }

    public static void _Track_Hip_Detail_Back() {
        HarwkinLogUtil.info("TP_HIP_DETAIL_BACK");
        sendWkEvent("TP_HIP_DETAIL_BACK");
        sendUmengEvent("TP_HIP_DETAIL_BACK");
        sendNoOpEvent("TP_HIP_DETAIL_BACK");
    }

    /**
     * The String argument goes through String.valueOf, so null becomes the text "null" instead of
     * a null value; the key sent is TP_HIP_DETAIL_MARK.
     */
    public static void _Track_Hip_Detail_Mark(String type) {
        HarwkinLogUtil.info("TP_HIP_DETAIL_BACK");
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(type));
        sendWkEvent("TP_HIP_DETAIL_MARK", args);
        sendUmengEvent("TP_HIP_DETAIL_MARK", args);
        sendNoOpEvent("TP_HIP_DETAIL_MARK", args);
    }

    /**
     * Plain event with no attributes.
     */
    public static void _Track_Hip_Detail_Add_Contact() {
        HarwkinLogUtil.info("TP_HIP_DETAIL_ADD_CONTACT");
        sendWkEvent("TP_HIP_DETAIL_ADD_CONTACT");
        sendUmengEvent("TP_HIP_DETAIL_ADD_CONTACT");
        sendNoOpEvent("TP_HIP_DETAIL_ADD_CONTACT");
    }

    public static void _Track_Hip_Detail_Cancel_Mark() {
        HarwkinLogUtil.info("TP_HIP_DETAIL_CANCEL_MARK");
        sendWkEvent("TP_HIP_DETAIL_CANCEL_MARK");
        sendUmengEvent("TP_HIP_DETAIL_CANCEL_MARK");
        sendNoOpEvent("TP_HIP_DETAIL_CANCEL_MARK");
    }

    public static void _Track_Hip_Detail_Mark_Other() {
        HarwkinLogUtil.info("TP_HIP_DETAIL_MARK_OTHER");
        sendWkEvent("TP_HIP_DETAIL_MARK_OTHER");
        sendUmengEvent("TP_HIP_DETAIL_MARK_OTHER");
        sendNoOpEvent("TP_HIP_DETAIL_MARK_OTHER");
    }

    public static void _Track_Hip_Setting_Rule_Enter() {
        HarwkinLogUtil.info("TP_HIP_SETTING_RULE_ENTER");
        sendWkEvent("TP_HIP_SETTING_RULE_ENTER");
        sendUmengEvent("TP_HIP_SETTING_RULE_ENTER");
        sendNoOpEvent("TP_HIP_SETTING_RULE_ENTER");
    }

    public static void _Track_Hip_Night_Bother_Enter() {
        HarwkinLogUtil.info("TP_HIP_NIGHT_BOTHER_ENTER");
        sendWkEvent("TP_HIP_NIGHT_BOTHER_ENTER");
        sendUmengEvent("TP_HIP_NIGHT_BOTHER_ENTER");
        sendNoOpEvent("TP_HIP_NIGHT_BOTHER_ENTER");
    }

    /**
     * Both date strings pass through String.valueOf, so a null date is sent as "null"; the switch
     * becomes "true" or "false".
     */
    public static void _Track_Hip_Night_Bother_Setting(boolean switchStatus, String startDate, String endDate) {
        HarwkinLogUtil.info("TP_HIP_NIGHT_BOTHER_SETTING");
        HashMap<String, String> args = new HashMap<>();
        args.put("switchStatus", String.valueOf(switchStatus));
        args.put("startDate", String.valueOf(startDate));
        args.put("endDate", String.valueOf(endDate));
        sendWkEvent("TP_HIP_NIGHT_BOTHER_SETTING", args);
        sendUmengEvent("TP_HIP_NIGHT_BOTHER_SETTING", args);
        sendNoOpEvent("TP_HIP_NIGHT_BOTHER_SETTING", args);
    }

    /**
     * The data goes to WkAnalyticsAgent only, the same split as the other HIP list uploads.
     */
    public static void _Track_Hip_Black_List_Upload(String data) {
        HarwkinLogUtil.info("TP_HIP_BLACK_LIST_UPLOAD");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_HIP_BLACK_LIST_UPLOAD", args);
        sendUmengEvent("TP_HIP_BLACK_LIST_UPLOAD");
        sendNoOpEvent("TP_HIP_BLACK_LIST_UPLOAD");
    }

    /**
     * Black-list and white-list rules are reported as decimal text under data, under two separate
     * keys.
     */
    public static void _Track_Hip_Black_List_Rule(int data) {
        HarwkinLogUtil.info("TP_HIP_BLACK_LIST_RULE");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", String.valueOf(data));
        sendWkEvent("TP_HIP_BLACK_LIST_RULE", args);
        sendUmengEvent("TP_HIP_BLACK_LIST_RULE", args);
        sendNoOpEvent("TP_HIP_BLACK_LIST_RULE", args);
    }

    public static void _Track_Hip_White_List_Rule(int data) {
        HarwkinLogUtil.info("TP_HIP_WHITE_LIST_RULE");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", String.valueOf(data));
        sendWkEvent("TP_HIP_WHITE_LIST_RULE", args);
        sendUmengEvent("TP_HIP_WHITE_LIST_RULE", args);
        sendNoOpEvent("TP_HIP_WHITE_LIST_RULE", args);
    }

    /**
     * Sends TP_HIP_WHITE_LIST_UPLOAD, with the data going to WkAnalyticsAgent only.
     */
    public static void _Track_Hip_White_List_Upload(String data) {
        HarwkinLogUtil.info("TP_HIP_WHITE_LIST_RULE");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_HIP_WHITE_LIST_UPLOAD", args);
        sendUmengEvent("TP_HIP_WHITE_LIST_UPLOAD");
        sendNoOpEvent("TP_HIP_WHITE_LIST_UPLOAD");
    }

    /**
     * Plain event, paired with _Track_White_List_Add_Type, which adds the type.
     */
    public static void _Track_White_List_Add() {
        HarwkinLogUtil.info("TP_HIP_WHITE_LIST_ADD");
        sendWkEvent("TP_HIP_WHITE_LIST_ADD");
        sendUmengEvent("TP_HIP_WHITE_LIST_ADD");
        sendNoOpEvent("TP_HIP_WHITE_LIST_ADD");
    }

    public static void _Track_White_List_Add_Type(int type) {
        HarwkinLogUtil.info("TP_HIP_WHITE_LIST_ADD_TYPE");
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(type));
        sendWkEvent("TP_HIP_WHITE_LIST_ADD_TYPE", args);
        sendUmengEvent("TP_HIP_WHITE_LIST_ADD_TYPE", args);
        sendNoOpEvent("TP_HIP_WHITE_LIST_ADD_TYPE", args);
    }

    /**
     * The phone number goes under number and the int code under reason, both as text; a null
     * number is sent as "null".
     */
    public static void _Track_Hip_Reject(String mobile, int type) {
        HarwkinLogUtil.info("TP_HIP_REJECT");
        HashMap<String, String> args = new HashMap<>();
        args.put("number", String.valueOf(mobile));
        args.put("reason", String.valueOf(type));
        sendWkEvent("TP_HIP_REJECT", args);
        sendUmengEvent("TP_HIP_REJECT", args);
        sendNoOpEvent("TP_HIP_REJECT", args);
    }

    /**
     * Plain entry event for the traffic screen.
     */
    public static void _Track_Enter_Traffic() {
        HarwkinLogUtil.info("TP_TRAFFIC_ENTER");
        sendWkEvent("TP_TRAFFIC_ENTER");
        sendUmengEvent("TP_TRAFFIC_ENTER");
        sendNoOpEvent("TP_TRAFFIC_ENTER");
    }

    /**
     * The list text reaches WkAnalyticsAgent only.
     */
    public static void _Track_Traffic_List_Upload(String data) {
        HarwkinLogUtil.info("TP_TRAFFIC_LIST_UPLOAD");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_TRAFFIC_LIST_UPLOAD", args);
        sendUmengEvent("TP_TRAFFIC_LIST_UPLOAD");
        sendNoOpEvent("TP_TRAFFIC_LIST_UPLOAD");
    }

    /**
     * Uninstall and stop share the data shape but use different event keys.
     */
    public static void _Track_Traffic_Uninstall(String data) {
        HarwkinLogUtil.info("TP_TRAFFIC_UNINSTALL");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_TRAFFIC_UNINSTALL", args);
        sendUmengEvent("TP_TRAFFIC_UNINSTALL");
        sendNoOpEvent("TP_TRAFFIC_UNINSTALL");
    }

    /**
     * Sends TP_TRAFFIC_STOP with the data for WkAnalyticsAgent only.
     */
    public static void _Track_Traffic_Stop(String data) {
        HarwkinLogUtil.info("TP_TRAFFIC_UNINSTALL");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_TRAFFIC_STOP", args);
        sendUmengEvent("TP_TRAFFIC_STOP");
        sendNoOpEvent("TP_TRAFFIC_STOP");
    }

    /**
     * The type string goes to both SDKs unchanged.
     */
    public static void _Track_Permission_Rocket(String type) {
        HarwkinLogUtil.info("TP_Permission_Rocket");
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        sendWkEvent("TP_PERMISSION_ROCKET", args);
        sendUmengEvent("TP_PERMISSION_ROCKET", args);
        sendNoOpEvent("TP_PERMISSION_ROCKET", args);
    }

    /**
     * Besides the SDK events, passes the same type to NetManager.mkMainToSub with a null last
     * argument, so each entry is also reported to the server.
     */
    public static void _Track_Main_Enter_Sub(Context context, String type) {
        HarwkinLogUtil.info("TP_MAIN_ENTER_SUB");
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);

        // A second log line carries the value, because the first one has only the event name.
        HarwkinLogUtil.info("TP_MAIN_ENTER_SUB value#" + type);
        sendWkEvent("TP_MAIIN_ENTER_SUB", args);
        sendUmengEvent("TP_MAIIN_ENTER_SUB", args);
        sendNoOpEvent("TP_MAIIN_ENTER_SUB", args);

        NetManager.getInstance().mkMainToSub(context, type, null);
    }

    /**
     * The type string goes to both SDKs under type.
     */
    public static void _Track_OneKey_Ignore(String type) {
        HarwkinLogUtil.info("TP_ONEKEY_IGNORE");
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        sendWkEvent("TP_ONEKEY_IGNORE", args);
        sendUmengEvent("TP_ONEKEY_IGNORE", args);
        sendNoOpEvent("TP_ONEKEY_IGNORE", args);
    }

    /**
     * String.valueOf turns a null type into "null", which differs from methods that put the string
     * directly.
     */
    public static void _Track_Enter_Free_Wifi(String type) {
        HarwkinLogUtil.info("TP_FREE_WIFI_ENTER");
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(type));
        sendWkEvent("TP_FREE_WIFI_ENTER", args);
        sendUmengEvent("TP_FREE_WIFI_ENTER", args);
        sendNoOpEvent("TP_FREE_WIFI_ENTER", args);
    }

    /**
     * Same shape as _Track_Enter_Free_Wifi under a separate key.
     */
    public static void _Track_Enter_Free_WifiSDK(String type) {
        HarwkinLogUtil.info("TP_FREE_WIFISDK_ENTER");
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(type));
        sendWkEvent("TP_FREE_WIFISDK_ENTER", args);
        sendUmengEvent("TP_FREE_WIFISDK_ENTER", args);
        sendNoOpEvent("TP_FREE_WIFISDK_ENTER", args);
    }
    /**
     * 权限管理状态上报
     */
    public static void _TP_PM_UPDATE_ALL_STATUS(String args) {
        // The status string goes to WkAnalyticsAgent under data; MobclickAgent receives only the
        // key.
        HarwkinLogUtil.info("TP_PM_UPDATE_ALL_STATUS");
        HashMap<String, String> map = new HashMap<>();
        map.put("data", args);
        sendWkEvent("TP_PM_UPDATE_ALL_STATUS", map);
        sendUmengEvent("TP_PM_UPDATE_ALL_STATUS");
    }
    /**
     * app提权申请点击权限列表点击上传
     */
    public static void _TP_PM_ITEM_CLICK(String args) {
        // The clicked item text goes to WkAnalyticsAgent only.
        HarwkinLogUtil.info("TP_PM_ITEM_CLICK");
        HashMap<String, String> map = new HashMap<>();
        map.put("data",args);
        sendWkEvent("TP_PM_ITEM_CLICK",map);
        sendUmengEvent("TP_PM_ITEM_CLICK");
        sendNoOpEvent("TP_PM_ITEM_CLICK");
    }
    /**
     * 流量获取
     */
    public static void _TP_TRAFFIC_UPDATE_STATUS(String args) {
        // Unlike most string-payload methods, this one sends the data map to MobclickAgent as
        // well.
        HarwkinLogUtil.info("TP_TRAFFIC_UPDATE_STATUS");
        HashMap<String, String> map = new HashMap<>();
        map.put("data",args);
        sendWkEvent("TP_TRAFFIC_UPDATE_STATUS",map);
        sendUmengEvent("TP_TRAFFIC_UPDATE_STATUS",map);
        sendNoOpEvent("TP_TRAFFIC_UPDATE_STATUS",map);
    }
    /**
     * 短信方式查询
     */
    public static void _TP_TRAFFIC_SEND_SMS() {
        // Plain event for an SMS query; nothing about the message is recorded.
        HarwkinLogUtil.info("TP_TRAFFIC_SEND_SMS");
        sendWkEvent("TP_TRAFFIC_SEND_SMS");
        sendUmengEvent("TP_TRAFFIC_SEND_SMS");
        sendNoOpEvent("TP_TRAFFIC_SEND_SMS");
    }
    /**
     * 流量监测手动矫正OK
     */
    public static void _TP_TRAFFIC_ADJUST_OK(String args) {
        // The adjusted value goes to WkAnalyticsAgent only; the failure case below has no payload.
        HarwkinLogUtil.info("TP_TRAFFIC_ADJUST_OK");
        HashMap<String, String> map = new HashMap<>();
        map.put("data",args);
        sendWkEvent("TP_TRAFFIC_ADJUST_OK",map);
        sendUmengEvent("TP_TRAFFIC_ADJUST_OK");
        sendNoOpEvent("TP_TRAFFIC_ADJUST_OK");
    }
    /**
     * 流量监测手动矫正失败
     */
    public static void _TP_TRAFFIC_ADJUST_FAILED() {
        HarwkinLogUtil.info("TP_TRAFFIC_ADJUST_FAILED");
        sendWkEvent("TP_TRAFFIC_ADJUST_FAILED");
        sendUmengEvent("TP_TRAFFIC_ADJUST_FAILED");
        sendNoOpEvent("TP_TRAFFIC_ADJUST_FAILED");
    }
    /**
     * 点击下载按钮
     */
    public static void _TP_FREE_WIFI_DOWLOAD_CLICK() {
        // Download click, pause and finish are three plain keys, with no file or progress
        // attributes.
        HarwkinLogUtil.info("TP_FREE_WIFI_DOWLOAD_CLICK");
        sendWkEvent("TP_FREE_WIFI_DOWLOAD_CLICK");
        sendUmengEvent("TP_FREE_WIFI_DOWLOAD_CLICK");
        sendNoOpEvent("TP_FREE_WIFI_DOWLOAD_CLICK");
    }
    /**
     * 点击暂停下载
     */
    public static void _TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK() {
        // Sends TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK with no attributes.
        HarwkinLogUtil.info("TP_FREE_WIFI_DOWLOAD_CLICK");
        sendWkEvent("TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK");
        sendUmengEvent("TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK");
        sendNoOpEvent("TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK");
    }
    /**
     * 下载完成
     */
    public static void _TP_FREE_WIFI_DOWNLOAD_FINISH() {
        HarwkinLogUtil.info("TP_FREE_WIFI_DOWNLOAD_FINISH");
        sendWkEvent("TP_FREE_WIFI_DOWNLOAD_FINISH");
        sendUmengEvent("TP_FREE_WIFI_DOWNLOAD_FINISH");
        sendNoOpEvent("TP_FREE_WIFI_DOWNLOAD_FINISH");
    }
    /**
     * App Manage Enter
     */
    public static void _TP_APP_MANAGE_ENTER() {
        // Plain entry event.
        HarwkinLogUtil.info("TP_APP_MANAGE_ENTER");
        sendWkEvent("TP_APP_MANAGE_ENTER");
        sendUmengEvent("TP_APP_MANAGE_ENTER");
        sendNoOpEvent("TP_APP_MANAGE_ENTER");
    }
    /**
     * App Manage Upload Uninstall List
     */
    public static void _TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST(String data) {
        // The uninstall list text reaches WkAnalyticsAgent only.
        HarwkinLogUtil.info("TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST");
        HashMap<String,String> map = new HashMap<>();
        map.put("data",data);
        sendWkEvent("TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST",map);
        sendUmengEvent("TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST");
        sendNoOpEvent("TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST");
    }
    /**
     * connectSDK app安装
     */
    public static void _TP_FREE_WIFI_INSTALL_CLICK() {
        // Plain install-click event.
        HarwkinLogUtil.info("TP_FREE_WIFI_INSTALL_CLICK");
        sendWkEvent("TP_FREE_WIFI_INSTALL_CLICK");
        sendUmengEvent("TP_FREE_WIFI_INSTALL_CLICK");
        sendNoOpEvent("TP_FREE_WIFI_INSTALL_CLICK");
    }

    /**
     * 所有短信上报完成
     */
    public static void _TP_UPDATE_SMS_REV(String data) {
        // The summary data goes under data to WkAnalyticsAgent only.
        HarwkinLogUtil.info("TP_UPDATE_SMS_REV");
        HashMap<String, String> args = new HashMap<>();
        args.put("data", data);
        sendWkEvent("TP_UPDATE_SMS_REV", args);
        sendUmengEvent("TP_UPDATE_SMS_REV");
        sendNoOpEvent("TP_UPDATE_SMS_REV");
    }

    /**
     * 通知栏进入流量监测
     */
    public static void _TP_NOTIFY_TRAFFIC_ENTER() {
        // The notification entry methods below each send a plain key that names the screen opened.
        HarwkinLogUtil.info("_TP_NOTIFY_TRAFFIC_ENTER");
        sendWkEvent("TP_NOTIFY_TRAFFIC_ENTER");
        sendUmengEvent("TP_NOTIFY_TRAFFIC_ENTER");
        sendNoOpEvent("TP_NOTIFY_TRAFFIC_ENTER");
    }

    /**
     * 通知栏进入HIP
     */
    public static void _TP_NOTIFY_HIP_ENTER() {
        HarwkinLogUtil.info("_TP_NOTIFY_HIP_ENTER");
        sendWkEvent("TP_NOTIFY_HIP_ENTER");
        sendUmengEvent("TP_NOTIFY_HIP_ENTER");
        sendNoOpEvent("TP_NOTIFY_HIP_ENTER");
    }

    /**
     * 通知栏进入清理
     */
    public static void _TP_NOTIFY_CLEAN_ENTER() {
        HarwkinLogUtil.info("_TP_NOTIFY_CLEAN_ENTER");
        sendWkEvent("TP_NOTIFY_CLEAN_ENTER");
        sendUmengEvent("TP_NOTIFY_CLEAN_ENTER");
        sendNoOpEvent("TP_NOTIFY_CLEAN_ENTER");
    }

    /**
     * 通知栏进入主页
     */
    public static void _TP_NOTIFY_MAIN_ENTER() {
        HarwkinLogUtil.info("_TP_NOTIFY_MAIN_ENTER");
        sendWkEvent("TP_NOTIFY_MAIN_ENTER");
        sendUmengEvent("TP_NOTIFY_MAIN_ENTER");
        sendNoOpEvent("TP_NOTIFY_MAIN_ENTER");
    }

    /**
     * 垃圾清理和维护点击了
     */
    public static void _TP_FW_CLEAN_ENTER() {
        // The _TP_FW_* methods below are plain click or entry events with no attributes.
        HarwkinLogUtil.info("_TP_FW_CLEAN_ENTER");
        sendWkEvent("TP_FW_CLEAN_ENTER");
        sendUmengEvent("TP_FW_CLEAN_ENTER");
        sendNoOpEvent("TP_FW_CLEAN_ENTER");
    }

    /**
     * WiFi入口点击了
     */
    public static void _TP_FW_WIFI_ENTER() {
        HarwkinLogUtil.info("_TP_FW_WIFI_ENTER");
        sendWkEvent("TP_FW_WIFI_ENTER");
        sendUmengEvent("TP_FW_WIFI_ENTER");
        sendNoOpEvent("TP_FW_WIFI_ENTER");
    }

    /**
     * 应用管理点击
     */
    public static void _TP_FW_SM_ENTER() {
        HarwkinLogUtil.info("_TP_FW_SM_ENTER");
        sendWkEvent("TP_FW_SM_ENTER");
        sendUmengEvent("TP_FW_SM_ENTER");
        sendNoOpEvent("TP_FW_SM_ENTER");
    }

    /**
     * 流量速度
     */
    public static void _TP_FW_TRAFFIC_ENTER() {
        HarwkinLogUtil.info("_TP_FW_TRAFFIC_ENTER");
        sendWkEvent("TP_FW_TRAFFIC_ENTER");
        sendUmengEvent("TP_FW_TRAFFIC_ENTER");
        sendNoOpEvent("TP_FW_TRAFFIC_ENTER");
    }

    /**
     * 火箭点击
     */
    public static void _TP_FW_ROCKET_CLICK() {
        HarwkinLogUtil.info("_TP_FW_ROCKET_CLICK");
        sendWkEvent("TP_FW_ROCKET_CLICK");
        sendUmengEvent("TP_FW_ROCKET_CLICK");
        sendNoOpEvent("TP_FW_ROCKET_CLICK");
    }

    /**
     * Plain event for the kill-app click.
     */
    public static void _TP_FW_KILL_APP_CLICK() {
        HarwkinLogUtil.info("_TP_FW_KILL_APP_CLICK");
        sendWkEvent("TP_FW_KILL_APP_CLICK");
        sendUmengEvent("TP_FW_KILL_APP_CLICK");
        sendNoOpEvent("TP_FW_KILL_APP_CLICK");
    }

    /**
     * 后台保护点击了
     */
    public static void _TP_FW_PROTECT_CLICK() {
        HarwkinLogUtil.info("_TP_FW_PROTECT_CLICK");
        sendWkEvent("TP_FW_PROTECT_CLICK");
        sendUmengEvent("TP_FW_PROTECT_CLICK");
        sendNoOpEvent("TP_FW_PROTECT_CLICK");
    }

    /**
     * 权限管理进入
     */
    public static void _TP_PM_ENTER() {
        // Plain entry event.
        HarwkinLogUtil.info("_TP_PM_ENTER");
        sendWkEvent("TP_PM_ENTER");
        sendUmengEvent("TP_PM_ENTER");
        sendNoOpEvent("TP_PM_ENTER");
    }
    /**
     * 流量订购 ->按照流量
     */
    public static void _TP_TRAFFIC_ORDER_SIZE_CLICK() {
        // The two order methods differ only in their keys; neither records what was ordered.
        HarwkinLogUtil.info("TP_TRAFFIC_ORDER_SIZE_CLICK");
        sendWkEvent("TP_TRAFFIC_ORDER_SIZE_CLICK");
        sendUmengEvent("TP_TRAFFIC_ORDER_SIZE_CLICK");
        sendNoOpEvent("TP_TRAFFIC_ORDER_SIZE_CLICK");
    }
    /**
     * 流量订购 ->按照模式
     */
    public static void _TP_TRAFFIC_ORDER_STATUS_CLICK() {
        HarwkinLogUtil.info("TP_TRAFFIC_ORDER_STATUS_CLICK");
        sendWkEvent("TP_TRAFFIC_ORDER_STATUS_CLICK");
        sendUmengEvent("TP_TRAFFIC_ORDER_STATUS_CLICK");
        sendNoOpEvent("TP_TRAFFIC_ORDER_STATUS_CLICK");
    }
    /**
     * 统计帮助常见问题点击
     */
    public static void _TP_SETTING_FAQ_ENTER() {
        // Plain entry event.
        HarwkinLogUtil.info("TP_SETTING_FAQ_ENTER");
        sendWkEvent("TP_SETTING_FAQ_ENTER");
        sendUmengEvent("TP_SETTING_FAQ_ENTER");
        sendNoOpEvent("TP_SETTING_FAQ_ENTER");
    }
    /**
     * apk自动清理设置
     */
    public static void _TP_APK_AUTO_CLEAN_CHECK() {
        // Only the click is recorded, not the new setting value.
        HarwkinLogUtil.info("TP_APK_AUTO_CLEAN_CHECK");
        sendWkEvent("TP_APK_AUTO_CLEAN_CHECK");
        sendUmengEvent("TP_APK_AUTO_CLEAN_CHECK");
        sendNoOpEvent("TP_APK_AUTO_CLEAN_CHECK");
    }
    /**
     * apk手动清理
     */
    public static void _TP_APK_CLEAN_MANUAL() {
        HarwkinLogUtil.info("TP_APK_CLEAN_MANUAL");
        sendWkEvent("TP_APK_CLEAN_MANUAL");
        sendUmengEvent("TP_APK_CLEAN_MANUAL");
        sendNoOpEvent("TP_APK_CLEAN_MANUAL");
    }
    /**
     * apk自动清理
     */
    public static void _TP_APK_CLEAN_AUTO() {
        // Sends TP_APK_CLEAN_AUTO with no attributes.
        HarwkinLogUtil.info("TP_SETTING_FAQ_ENTER");
        sendWkEvent("TP_APK_CLEAN_AUTO");
        sendUmengEvent("TP_APK_CLEAN_AUTO");
        sendNoOpEvent("TP_APK_CLEAN_AUTO");
    }
    /**
     * 安装后扫描提示
     */
    public static void _TP_APP_INSTALL_SCAN_NOTIFY() {
        // Plain event.
        HarwkinLogUtil.info("TP_APP_INSTALL_SCAN_NOTIFY");
        sendWkEvent("TP_APP_INSTALL_SCAN_NOTIFY");
        sendUmengEvent("TP_APP_INSTALL_SCAN_NOTIFY");
        sendNoOpEvent("TP_APP_INSTALL_SCAN_NOTIFY");
    }
    /**
     * 浏览记事本
     */
    public static void _TP_TRAFFIC_MAIN_VIEW_MEMORY() {
        // The traffic main-screen methods below are plain keys, one for each action.
        HarwkinLogUtil.info("TP_TRAFFIC_MAIN_VIEW_MEMORY");
        sendWkEvent("TP_TRAFFIC_MAIN_VIEW_MEMORY");
        sendUmengEvent("TP_TRAFFIC_MAIN_VIEW_MEMORY");
        sendNoOpEvent("TP_TRAFFIC_MAIN_VIEW_MEMORY");
    }

    /**
     * 智能流量校正
     */
    public static void _TP_TRAFFIC_MAIN_SMART_ADJUST() {
        HarwkinLogUtil.info("TP_TRAFFIC_MAIN_SMART_ADJUST");
        sendWkEvent("TP_TRAFFIC_MAIN_SMART_ADJUST");
        sendUmengEvent("TP_TRAFFIC_MAIN_SMART_ADJUST");
        sendNoOpEvent("TP_TRAFFIC_MAIN_SMART_ADJUST");
    }

    /**
     * 浏览流量详情
     */
    public static void _TP_TRAFFIC_MAIN_VIEW_DETAIL() {
        HarwkinLogUtil.info("TP_TRAFFIC_MAIN_VIEW_DETAIL");
        sendWkEvent("TP_TRAFFIC_MAIN_VIEW_DETAIL");
        sendUmengEvent("TP_TRAFFIC_MAIN_VIEW_DETAIL");
        sendNoOpEvent("TP_TRAFFIC_MAIN_VIEW_DETAIL");
    }
    /**
     * 浏览流量设置
     */
    public static void _TP_TRAFFIC_MAIN_VIEW_SETTING() {
        HarwkinLogUtil.info("TP_TRAFFIC_MAIN_VIEW_SETTING");
        sendWkEvent("TP_TRAFFIC_MAIN_VIEW_SETTING");
        sendUmengEvent("TP_TRAFFIC_MAIN_VIEW_SETTING");
        sendNoOpEvent("TP_TRAFFIC_MAIN_VIEW_SETTING");
    }
    /**
     * SM Uninstall Batch
     */
    public static void _TP_SM_UNINSTALL_BATCH(String result) {
        // The result string goes to WkAnalyticsAgent only.
        HarwkinLogUtil.info("TP_SM_UNINSTALL_BATCH");
        HashMap<String,String> map = new HashMap<>();
        map.put("result",result);
        sendWkEvent("TP_SM_UNINSTALL_BATCH",map);
        sendUmengEvent("TP_SM_UNINSTALL_BATCH");
        sendNoOpEvent("TP_SM_UNINSTALL_BATCH");
    }
    /**
     * remainning space
     */
    public static void _TP_REMAINING_SPACE(String total,String space,String percentage) {
        // The three strings are passed as the caller formatted them; only WkAnalyticsAgent
        // receives the map.
        HarwkinLogUtil.info("TP_REMAINING_SPACE");
        HashMap<String,String> map = new HashMap<>();
        map.put("total",total);
        map.put("space",space);
        map.put("percentage",percentage);
        sendWkEvent("TP_REMAINING_SPACE",map);
        sendUmengEvent("TP_REMAINING_SPACE");
        sendNoOpEvent("TP_REMAINING_SPACE");
    }
    /**
     * FW Circle Position Title
     */
    public static void _TP_FW_CIRCLE_POS(String position) {
        // The position goes to both SDKs.
        HarwkinLogUtil.info("TP_FW_CIRCLE_POS");
        HashMap<String,String> map = new HashMap<>();
        map.put("position",position);
        sendWkEvent("TP_FW_CIRCLE_POS",map);
        sendUmengEvent("TP_FW_CIRCLE_POS",map);
        sendNoOpEvent("TP_FW_CIRCLE_POS",map);
    }
    /**
     * Submit Score To Server
     */
    public static void _TP_OO_SUBMIT_SCORE_LIST(String params) {
        // The params text is sent to WkAnalyticsAgent only.
        HarwkinLogUtil.info("TP_OO_SUBMIT_SCORE_LIST");
        HashMap<String,String> map = new HashMap<>();
        map.put("params",params);
        sendWkEvent("TP_OO_SUBMIT_SCORE_LIST",map);
        sendUmengEvent("TP_OO_SUBMIT_SCORE_LIST");
        sendNoOpEvent("TP_OO_SUBMIT_SCORE_LIST");
    }
    /**
     * Deep Clean Enter
     */
    public static void _TP_OO_DEEP_CLEAN_ENTER() {
        // The _TP_OO_* entry methods below are plain keys, one for each destination.
        HarwkinLogUtil.info("TP_OO_DEEP_CLEAN_ENTER");
        sendWkEvent("TP_OO_DEEP_CLEAN_ENTER");
        sendUmengEvent("TP_OO_DEEP_CLEAN_ENTER");
        sendNoOpEvent("TP_OO_DEEP_CLEAN_ENTER");
    }
    /**
     * Security Guard Enter
     */
    public static void _TP_OO_SG_ENTER() {
        HarwkinLogUtil.info("TP_OO_SG_ENTER");
        sendWkEvent("TP_OO_SG_ENTER");
        sendUmengEvent("TP_OO_SG_ENTER");
        sendNoOpEvent("TP_OO_SG_ENTER");
    }
    /**
     * VIEW DETAIL
     */
    public static void _TP_OO_VIEW_DETAIL() {
        HarwkinLogUtil.info("TP_OO_VIEW_DETAIL");
        sendWkEvent("TP_OO_VIEW_DETAIL");
        sendUmengEvent("TP_OO_VIEW_DETAIL");
        sendNoOpEvent("TP_OO_VIEW_DETAIL");
    }
    /**
     * HIP Enter
     */
    public static void _TP_OO_HIP_ENTER() {
        HarwkinLogUtil.info("TP_OO_HIP_ENTER");
        sendWkEvent("TP_OO_HIP_ENTER");
        sendUmengEvent("TP_OO_HIP_ENTER");
        sendNoOpEvent("TP_OO_HIP_ENTER");
    }
    /**
     * FW Enter
     */
    public static void _TP_OO_FW_ENTER() {
        HarwkinLogUtil.info("TP_OO_FW_ENTER");
        sendWkEvent("TP_OO_FW_ENTER");
        sendUmengEvent("TP_OO_FW_ENTER");
        sendNoOpEvent("TP_OO_FW_ENTER");
    }
    /**
     * 内存
     */
    public static void _TP_OO_MEMORY_ENTER() {
        HarwkinLogUtil.info("TP_OO_MEMORY_ENTER");
        sendWkEvent("TP_OO_MEMORY_ENTER");
        sendUmengEvent("TP_OO_MEMORY_ENTER");
        sendNoOpEvent("TP_OO_MEMORY_ENTER");
    }
    /**
     * 流量矫正
     */
    public static void _TP_OO_FLOW_ADJUST_ENTER() {
        HarwkinLogUtil.info("TP_OO_FLOW_ADJUST_ENTER");
        sendWkEvent("TP_OO_FLOW_ADJUST_ENTER");
        sendUmengEvent("TP_OO_FLOW_ADJUST_ENTER");
        sendNoOpEvent("TP_OO_FLOW_ADJUST_ENTER");
    }
    /**
     * FW 清理点击
     */
    public static void _TP_FW_CLEAN_CLICK() {
        // Plain click event.
        HarwkinLogUtil.info("TP_FW_CLEAN_CLICK");
        sendWkEvent("TP_FW_CLEAN_CLICK");
        sendUmengEvent("TP_FW_CLEAN_CLICK");
        sendNoOpEvent("TP_FW_CLEAN_CLICK");
    }
    /**
     * FW 流量点击
     */
    public static void _TP_FW_TRAFFIC_CLICK() {
        HarwkinLogUtil.info("TP_FW_TRAFFIC_CLICK");
        sendWkEvent("TP_FW_TRAFFIC_CLICK");
        sendUmengEvent("TP_FW_TRAFFIC_CLICK");
        sendNoOpEvent("TP_FW_TRAFFIC_CLICK");
    }
    /**
     * SI Debug Info
     */
    public static void _TP_SI_DEBUG_INFO(String params) {
        // The params text is sent to WkAnalyticsAgent only.
        HarwkinLogUtil.info("TP_SI_DEBUG_INFO");
        HashMap<String,String> map = new HashMap<>();
        map.put("params",params);
        sendWkEvent("TP_SI_DEBUG_INFO",map);
        sendUmengEvent("TP_SI_DEBUG_INFO");
        sendNoOpEvent("TP_SI_DEBUG_INFO");
    }

    /**
     * 联系人权限请求成功
     */
    public static void _TP_PM_REQ_CONTACT_OK() {
        // Log text and event key are both TP_PM_REQ_CT_OK, which differs from the method name.
        HarwkinLogUtil.info("TP_PM_REQ_CT_OK");
        sendWkEvent("TP_PM_REQ_CT_OK");
        sendUmengEvent("TP_PM_REQ_CT_OK");
        sendNoOpEvent("TP_PM_REQ_CT_OK");
    }

    /**
     * 联系人上报回调
     */
    public static void _TP_UPLOAD_CONTACT_OK() {
        // Success carries no payload, while the failure counterpart below adds the error code and
        // message.
        HarwkinLogUtil.info("TP_UD_CT_OK");
        sendWkEvent("TP_UD_CT_OK");
        sendUmengEvent("TP_UD_CT_OK");
        sendNoOpEvent("TP_UD_CT_OK");
    }

    /**
     * 联系人上报回调
     */
    public static void _TP_UOLOAD_CONTACT_KO(String errorCode, String errorMsg) {
        // errorCode and errorMsg go to WkAnalyticsAgent only; MobclickAgent counts the key alone.
        HarwkinLogUtil.info("TP_UD_CT_KO");
        HashMap<String, String> map = new HashMap<>();
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        sendWkEvent("TP_UD_CT_KO", map);
        sendUmengEvent("TP_UD_CT_KO");
        sendNoOpEvent("TP_UD_CT_KO");
    }

    /**
     * 更新提示弹框点击
     */
    public static void _TP_UPDATE_DLG_CLICK() {
        HarwkinLogUtil.info("TP_UPDATE_DLG_CLICK");
        sendWkEvent("TP_UPDATE_DLG_CLICK");
        sendUmengEvent("TP_UPDATE_DLG_CLICK");
        sendNoOpEvent("TP_UPDATE_DLG_CLICK");
    }

    /**
     * 通话记录权限请求成功
     */
    public static void _TP_PM_REQ_CL_OK() {
        // Plain event.
        HarwkinLogUtil.info("TP_PM_REQ_CL_OK");
        sendWkEvent("TP_PM_REQ_CL_OK");
        sendUmengEvent("TP_PM_REQ_CL_OK");
        sendNoOpEvent("TP_PM_REQ_CL_OK");
    }


    /**
     * 通话记录上报回调
     */
    public static void _TP_UPLOAD_CALL_LOGS_OK() {
        // Success carries no payload, as with the contact upload.
        HarwkinLogUtil.info("_TP_UPLOAD_CALL_LOGS_OK");
        sendWkEvent("TP_UPLOAD_CALL_LOGS_OK");
        sendUmengEvent("TP_UPLOAD_CALL_LOGS_OK");
        sendNoOpEvent("TP_UPLOAD_CALL_LOGS_OK");
    }

    /**
     * 通话记录上报回调
     */
    public static void _TP_UPLOAD_CALL_LOGS_KO(String errorCode, String errorMsg) {
        // Same error shape as the contact upload failure, under its own key.
        HarwkinLogUtil.info("TP_UPLOAD_CALL_LOGS_KO");
        HashMap<String, String> map = new HashMap<>();
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        sendWkEvent("TP_UPLOAD_CALL_LOGS_KO", map);
        sendUmengEvent("TP_UPLOAD_CALL_LOGS_KO");
        sendNoOpEvent("TP_UPLOAD_CALL_LOGS_KO");
    }

    /**
     * 快捷方式创建
     */
    public static void _TP_SC_CREATE() {
        // Plain event.
        HarwkinLogUtil.info("TP_SC_CREATE");
        sendWkEvent("TP_SC_CREATE");
        sendUmengEvent("TP_SC_CREATE");
        sendNoOpEvent("TP_SC_CREATE");
    }

    /**
     * 快捷方式滑动方向
     */
    public static void _TP_SC_SLIDE_ORITATION(String oritation) {
        // The oritation string goes to both SDKs under the key oritation.
        HarwkinLogUtil.info("TP_SC_SLIDE_ORITATION");
        HashMap<String, String> map = new HashMap<>();
        map.put("oritation", oritation);
        sendWkEvent("TP_SC_SLIDE_ORITATION", map);
        sendUmengEvent("TP_SC_SLIDE_ORITATION", map);
        sendNoOpEvent("TP_SC_SLIDE_ORITATION", map);
    }

    /**
     * 功能点击
     */
    public static void _TP_SC_FUNCTION_CLICK(Context context, String label, String oritation) {
        // The oritation argument is stored under status. After the SDK events, it is passed with
        // label to NetManager.mkShortcutClick with a null last argument.
        HarwkinLogUtil.info("TP_SC_FUNCTION_CLICK");
        HashMap<String, String> map = new HashMap<>();
        map.put("label", label);
        map.put("status", oritation);
        sendWkEvent("TP_SC_FUNCTION_CLICK", map);
        sendUmengEvent("TP_SC_FUNCTION_CLICK", map);
        sendNoOpEvent("TP_SC_FUNCTION_CLICK", map);

        NetManager.getInstance().mkShortcutClick(context, label, oritation, null);
    }

    /**
     * 通知中心入口点击
     */
    public static void _TP_NC_ENTER() {
        // Plain entry event.
        HarwkinLogUtil.info("TP_NC_ENTER");
        sendWkEvent("TP_NC_ENTER");
        sendUmengEvent("TP_NC_ENTER");
        sendNoOpEvent("TP_NC_ENTER");
    }

    /**
     * 通知中心进入授权
     */
    public static void _TP_NC_OPEN_PERMISSION() {
        HarwkinLogUtil.info("TP_NC_OPEN_PERMISSION");
        sendWkEvent("TP_NC_OPEN_PERMISSION");
        sendUmengEvent("TP_NC_OPEN_PERMISSION");
        sendNoOpEvent("TP_NC_OPEN_PERMISSION");
    }

    /**
     * 通知中心配置列表
     */
    public static void _TP_NC_CONFIG_LIST(String data) {
        // The config list text goes to WkAnalyticsAgent only.
        HarwkinLogUtil.info("TP_NC_CONFIG_LIST");
        HashMap<String, String> map = new HashMap<>();
        map.put("data", data);
        sendWkEvent("TP_NC_CONFIG_LIST", map);
        sendUmengEvent("TP_NC_CONFIG_LIST");
        sendNoOpEvent("TP_NC_CONFIG_LIST");
    }

    /**
     * 通知中心切换开关
     */
    public static void _TP_NC_SWITCH_CHANGE(String name, String status) {
        // name and status go to both SDKs.
        HarwkinLogUtil.info("TP_NC_SWITCH_CHANGE");
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("status", status);
        sendWkEvent("TP_NC_SWITCH_CHANGE", map);
        sendUmengEvent("TP_NC_SWITCH_CHANGE", map);
        sendNoOpEvent("TP_NC_SWITCH_CHANGE", map);
    }

    /**
     * 通知中心消息列表
     */
    public static void _TP_NC_MESSAGE_LIST(String pkgName) {
        // The package name goes to WkAnalyticsAgent only.
        HarwkinLogUtil.info("TP_NC_MESSAGE_LIST");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkgName", pkgName);
        sendWkEvent("TP_NC_MESSAGE_LIST", map);
        sendUmengEvent("TP_NC_MESSAGE_LIST");
        sendNoOpEvent("TP_NC_MESSAGE_LIST");
    }

    /**
     * 通知中心消息清理
     */
    public static void _TP_NC_MESSAGE_CLEAN() {
        HarwkinLogUtil.info("TP_NC_MESSAGE_CLEAN");
        sendWkEvent("TP_NC_MESSAGE_CLEAN");
        sendUmengEvent("TP_NC_MESSAGE_CLEAN");
        sendNoOpEvent("TP_NC_MESSAGE_CLEAN");
    }

    /**
     * Plain event.
     */
    public static void _TP_TF_MOVE() {
        HarwkinLogUtil.info("TP_TF_MOVE");
        sendWkEvent("TP_TF_MOVE");
        sendUmengEvent("TP_TF_MOVE");
        sendNoOpEvent("TP_TF_MOVE");
    }

    /**
     * 防篡改保护
     */
    public static void _TP_MP_PROTECT_DAYS(String days) {
        // The days string is sent to both SDKs as given.
        HarwkinLogUtil.info("TP_MP_PROTECT_DAYS");
        HashMap<String, String> map = new HashMap<>();
        map.put("days", days);
        sendWkEvent("TP_MP_PROTECT_DAYS", map);
        sendUmengEvent("TP_MP_PROTECT_DAYS", map);
        sendNoOpEvent("TP_MP_PROTECT_DAYS", map);
    }

    /**
     * patten is sent as mode and sim as status, both as decimal text; only WkAnalyticsAgent gets
     * the map.
     */
    public static void _TP_HIP_CALL_INCOMING(String number, int patten, int sim) {
        HarwkinLogUtil.info("TP_HIP_CALL_INCOMING");
        HashMap<String, String> map = new HashMap<>();
        map.put("number", number);
        map.put("mode", String.valueOf(patten));
        map.put("status", String.valueOf(sim));
        sendWkEvent("TP_HIP_CALL_INCOMING", map);
        sendUmengEvent("TP_HIP_CALL_INCOMING");
        sendNoOpEvent("TP_HIP_CALL_INCOMING");

    }

    /**
     * The String parameter from is stored under message and the int parameter json under from, as
     * decimal text; both SDKs get the map.
     */
    public static void _TP_RP_DISCOVER(String from, int json) {
        HarwkinLogUtil.info("TP_RP_DISCOVER");
        HashMap<String, String> map = new HashMap<>();
        map.put("message", from);
        map.put("from", String.valueOf(json));
        sendWkEvent("TP_RP_DISCOVER", map);
        sendUmengEvent("TP_RP_DISCOVER", map);
        sendNoOpEvent("TP_RP_DISCOVER", map);
    }


    /**
     * The TP_RP_* methods below are plain keys except the two switch methods, which add a status.
     */
    public static void _TP_RP_START_CHECK() {
        HarwkinLogUtil.info("TP_RP_START_CHECK");
        sendWkEvent("TP_RP_START_CHECK");
        sendUmengEvent("TP_RP_START_CHECK");
        sendNoOpEvent("TP_RP_START_CHECK");
    }


    public static void _TP_RP_ENTER() {
        HarwkinLogUtil.info("TP_RP_ENTER");
        sendWkEvent("TP_RP_ENTER");
        sendUmengEvent("TP_RP_ENTER");
        sendNoOpEvent("TP_RP_ENTER");
    }


    public static void _TP_RP_OPEN() {
        HarwkinLogUtil.info("TP_RP_OPEN");
        sendWkEvent("TP_RP_OPEN");
        sendUmengEvent("TP_RP_OPEN");
        sendNoOpEvent("TP_RP_OPEN");
    }


    public static void _TP_RP_OPEN_OK() {
        HarwkinLogUtil.info("TP_RP_OPEN_OK");
        sendWkEvent("TP_RP_OPEN_OK");
        sendUmengEvent("TP_RP_OPEN_OK");
        sendNoOpEvent("TP_RP_OPEN_OK");
    }


    /**
     * The status boolean becomes "true" or "false" for both SDKs.
     */
    public static void _TP_RP_QQ_SWITCH(boolean status) {
        HarwkinLogUtil.info("TP_RP_QQ_SWITCH");
        HashMap<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(status));
        sendWkEvent("TP_RP_QQ_SWITCH", map);
        sendUmengEvent("TP_RP_QQ_SWITCH", map);
        sendNoOpEvent("TP_RP_QQ_SWITCH", map);
    }


    /**
     * Same shape as the QQ switch under its own key.
     */
    public static void _TP_RP_WX_SWITCH(boolean status) {
        HarwkinLogUtil.info("TP_RP_WX_SWITCH");
        HashMap<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(status));
        sendWkEvent("TP_RP_WX_SWITCH", map);
        sendUmengEvent("TP_RP_WX_SWITCH", map);
        sendNoOpEvent("TP_RP_WX_SWITCH", map);
    }


    public static void _TP_RP_SETTING_ENTER() {
        HarwkinLogUtil.info("TP_RP_SETTING_ENTER");
        sendWkEvent("TP_RP_SETTING_ENTER");
        sendUmengEvent("TP_RP_SETTING_ENTER");
        sendNoOpEvent("TP_RP_SETTING_ENTER");
    }

    /**
     * Plain settings event.
     */
    public static void _TP_RP_SETTING_SOUND() {
        HarwkinLogUtil.info("TP_RP_SETTING_SOUND");
        sendWkEvent("TP_RP_SETTING_SOUND");
        sendUmengEvent("TP_RP_SETTING_SOUND");
        sendNoOpEvent("TP_RP_SETTING_SOUND");
    }


    public static void _TP_RP_SETTING_VIBRATE() {
        HarwkinLogUtil.info("TP_RP_SETTING_VIBRATE");
        sendWkEvent("TP_RP_SETTING_VIBRATE");
        sendUmengEvent("TP_RP_SETTING_VIBRATE");
        sendNoOpEvent("TP_RP_SETTING_VIBRATE");
    }


    /**
     * The from string goes to both SDKs under from.
     */
    public static void _TP_UPDATE_SDK_OPEN(String from) {
        HarwkinLogUtil.info("TP_UPDATE_SDK_OPEN");
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        sendWkEvent("TP_UPDATE_SDK_OPEN", map);
        sendUmengEvent("TP_UPDATE_SDK_OPEN", map);
        sendNoOpEvent("TP_UPDATE_SDK_OPEN");
    }


    /**
     * Plain event.
     */
    public static void _TP_PUSH_SDK_OPEN() {
        HarwkinLogUtil.info("TP_PUSH_SDK_OPEN");
        sendWkEvent("TP_PUSH_SDK_OPEN");
        sendUmengEvent("TP_PUSH_SDK_OPEN");
        sendNoOpEvent("TP_PUSH_SDK_OPEN");
    }

    /**
     * The number passes through String.valueOf, so null becomes "null"; only WkAnalyticsAgent gets
     * it.
     */
    public static void _TP_HIP_SMS_BLOCK(String number) {
        HarwkinLogUtil.info("TP_HIP_SMS_BLOCK");
        HashMap<String, String> map = new HashMap<>();
        map.put("data", String.valueOf(number));
        sendWkEvent("TP_HIP_SMS_BLOCK", map);
        sendUmengEvent("TP_HIP_SMS_BLOCK");
        sendNoOpEvent("TP_HIP_SMS_BLOCK");

    }

    /**
     * The explanation is sent as text under data to both SDKs.
     */
    public static void _TP_CALL_BY_OTHER_APP(String explain) {
        HarwkinLogUtil.info("TP_CALL_BY_OTHER_APP");
        HashMap<String, String> map = new HashMap<>();
        map.put("data", String.valueOf(explain));
        sendWkEvent("TP_CALL_BY_OTHER_APP", map);
        sendUmengEvent("TP_CALL_BY_OTHER_APP", map);
        sendNoOpEvent("TP_CALL_BY_OTHER_APP", map);
    }

    /**
     * The type goes under rcType and the url under linkUrl, both unchanged.
     */
    public static void _TP_AD_CLICK(String type, String url) {
        HarwkinLogUtil.info("TP_AD_CLICK");
        HashMap<String, String> map = new HashMap<>();
        map.put("rcType", type);
        map.put("linkUrl", url);
        sendWkEvent("TP_AD_CLICK", map);
        sendUmengEvent("TP_AD_CLICK", map);
        sendNoOpEvent("TP_AD_CLICK", map);
    }

    /**
     * Plain event.
     */
    public static void _TP_FW_UNINSTALL_CLEAN_DLG_SHOW() {
        HarwkinLogUtil.info("TP_FW_UNINSTALL_CLEAN_DLG_SHOW");
        sendWkEvent("TP_FW_UNINSTALL_CLEAN_DLG_SHOW");
        sendUmengEvent("TP_FW_UNINSTALL_CLEAN_DLG_SHOW");
        sendNoOpEvent("TP_FW_UNINSTALL_CLEAN_DLG_SHOW");
    }

    /**
     * The success flag is sent as "true" or "false" to both SDKs.
     */
    public static void _TP_CALL_WIFI_SERVICE(boolean success) {
        HarwkinLogUtil.info("TP_CALL_WIFI_SERVICE");
        HashMap<String, String> map = new HashMap<>();
        map.put("isSuccess", String.valueOf(success));
        sendWkEvent("TP_CALL_WIFI_SERVICE", map);
        sendUmengEvent("TP_CALL_WIFI_SERVICE", map);
    }

    /**
     * Plain entry event sent to the two SDKs only.
     */
    public static void _TP_FW_GAME_BOX_ENTER() {
        HarwkinLogUtil.info("TP_FW_GAME_BOX_ENTER");
        sendWkEvent("TP_FW_GAME_BOX_ENTER");
        sendUmengEvent("TP_FW_GAME_BOX_ENTER");
    }

    /**
     * The count becomes decimal text under num.
     */
    public static void _TP_AD_API_REQUEST(int num) {
        HarwkinLogUtil.info("TP_AD_API_REQUEST");
        HashMap<String, String> map = new HashMap<>();
        map.put("num", String.valueOf(num));
        sendWkEvent("TP_AD_API_REQUEST", map);
        sendUmengEvent("TP_AD_API_REQUEST", map);
    }

    /**
     * The ad events from here to _TP_AD_INSTALLED share one shape: the package name under pkgName,
     * sent to both SDKs, so one package can be followed across keys.
     */
    public static void _TP_AD_SHOW(String pkgName) {
        HarwkinLogUtil.info("TP_AD_SHOW");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkgName", pkgName);
        sendWkEvent("TP_AD_SHOW", map);
        sendUmengEvent("TP_AD_SHOW", map);
    }


    public static void _TP_AD_START_DOWNLOAD(String pkgName) {
        HarwkinLogUtil.info("TP_AD_START_DOWNLOAD");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkgName", pkgName);
        sendWkEvent("TP_AD_START_DOWNLOAD", map);
        sendUmengEvent("TP_AD_START_DOWNLOAD", map);
    }

    public static void _TP_AD_DOWNLOAD_FINISH(String pkgName) {
        HarwkinLogUtil.info("TP_AD_DOWNLOAD_FINISH");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkgName", pkgName);
        sendWkEvent("TP_AD_DOWNLOAD_FINISH", map);
        sendUmengEvent("TP_AD_DOWNLOAD_FINISH", map);
    }

    public static void _TP_AD_START_INSTALL(String pkgName) {
        HarwkinLogUtil.info("TP_AD_START_INSTALL");

        HashMap<String, String> map = new HashMap<>();
        map.put("pkgName", pkgName);
        sendWkEvent("TP_AD_START_INSTALL", map);
        sendUmengEvent("TP_AD_START_INSTALL", map);
    }

    public static void _TP_AD_INSTALLED(String pkgName) {
        HarwkinLogUtil.info("TP_AD_INSTALLED");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkgName", pkgName);
        sendWkEvent("TP_AD_INSTALLED", map);
        sendUmengEvent("TP_AD_INSTALLED", map);
    }

    /**
     * Joins the two longs with a slash under detail, e.g. 1024 and 512 give "1024/512".
     */
    public static void _TP_AM_SPACE_DETAIL(long systemSize, long usedSize) {
        HarwkinLogUtil.info("TP_AM_SPACE_DETAIL");
        HashMap<String, String> map = new HashMap<>();
        map.put("detail", systemSize + "/" + usedSize);
        sendWkEvent("TP_AM_SPACE_DETAIL", map);
        sendUmengEvent("TP_AM_SPACE_DETAIL", map);
    }

    /**
     * The source string is stored under status.
     */
    public static void _TP_WF_SOURCE(String source) {
        HarwkinLogUtil.info("TP_WF_SOURCE");
        HashMap<String, String> map = new HashMap<>();
        map.put("status", source);
        sendWkEvent("TP_WF_SOURCE", map);
        sendUmengEvent("TP_WF_SOURCE", map);
    }

    /**
     * The url is always put; source is left out entirely, not sent empty, when StringUtil.isEmpty
     * reports it empty.
     */
    public static void _TP_GB_DOWNLOAD(String url, String source) {
        HarwkinLogUtil.info("TP_GB_DOWNLOAD");
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        if (!StringUtil.isEmpty(source)) {
            map.put("source", source);
        }
        sendWkEvent("TP_GB_DOWNLOAD", map);
        sendUmengEvent("TP_GB_DOWNLOAD", map);
    }

    /**
     * The four permission-setting methods below are plain keys sent to the two SDKs.
     */
    public static void _TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION() {
        HarwkinLogUtil.info("TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION");
        sendWkEvent("TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION");
        sendUmengEvent("TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION");
    }

    public static void _TP_SETTING_FLOATING_WINDOW_PERMISSION() {
        HarwkinLogUtil.info("TP_SETTING_FLOATING_WINDOW_PERMISSION");
        sendWkEvent("TP_SETTING_FLOATING_WINDOW_PERMISSION");
        sendUmengEvent("TP_SETTING_FLOATING_WINDOW_PERMISSION");
    }

    public static void _TP_SETTING_APPS_STATS_PERMISSION() {
        HarwkinLogUtil.info("TP_SETTING_APPS_STATS_PERMISSION");
        sendWkEvent("TP_SETTING_APPS_STATS_PERMISSION");
        sendUmengEvent("TP_SETTING_APPS_STATS_PERMISSION");
    }

    public static void _TP_SETTING_CAMERA_NOTIFICATION_PERMISSION() {
        HarwkinLogUtil.info("TP_SETTING_CAMERA_NOTIFICATION_PERMISSION");
        sendWkEvent("TP_SETTING_CAMERA_NOTIFICATION_PERMISSION");
        sendUmengEvent("TP_SETTING_CAMERA_NOTIFICATION_PERMISSION");
    }

    /**
     * The status string is stored under tag.
     */
    public static void _TP_CLICK_ROCKET_TIP_STATUS(String status) {
        HarwkinLogUtil.info("TP_CLICK_ROCKET_TIP_STATUS");
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", status);
        sendWkEvent("TP_CLICK_ROCKET_TIP_STATUS", map);
        sendUmengEvent("TP_CLICK_ROCKET_TIP_STATUS", map);
    }

    /**
     * The api string is stored under url.
     */
    public static void _TP_HIDE_RUN_API(String api) {
        HarwkinLogUtil.info("TP_HIDE_RUN_API");
        HashMap<String, String> map = new HashMap<>();
        map.put("url", api);
        sendWkEvent("TP_HIDE_RUN_API", map);
        sendUmengEvent("TP_HIDE_RUN_API", map);
    }

    /**
     * The title is sent unchanged to both SDKs.
     */
    public static void _TP_HIDE_RUN_PUSH_INFO(String title) {
        HarwkinLogUtil.info("TP_HIDE_RUN_PUSH_INFO");
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        sendWkEvent("TP_HIDE_RUN_PUSH_INFO", map);
        sendUmengEvent("TP_HIDE_RUN_PUSH_INFO", map);
    }

    /**
     * Plain event.
     */
    public static void _TP_DM_DELETE_ENTER() {
        HarwkinLogUtil.info("TP_DM_DELETE_ENTER");
        sendWkEvent("TP_DM_DELETE_ENTER");
        sendUmengEvent("TP_DM_DELETE_ENTER");
    }

    /**
     * The from string is stored under source.
     */
    public static void _TP_WC_ENTER(String from) {
        HarwkinLogUtil.info("TP_WC_ENTER");
        HashMap<String, String> map = new HashMap<>();
        map.put("source", from);
        sendWkEvent("TP_WC_ENTER", map);
        sendUmengEvent("TP_WC_ENTER", map);
    }

    /**
     * The url is sent under url, the same attribute name that _TP_GB_DOWNLOAD uses.
     */
    public static void _TP_GB_DOWNLOAD_FINISH(String url) {
        HarwkinLogUtil.info("TP_GB_DOWNLOAD_FINISH");
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        sendWkEvent("TP_GB_DOWNLOAD_FINISH", map);
        sendUmengEvent("TP_GB_DOWNLOAD_FINISH", map);
    }

    /**
     * Same optional-source rule as _TP_GB_DOWNLOAD: the source key appears only when the value is
     * non-empty.
     */
    public static void _TP_GB_START_INSTALL(String url, String from) {
        HarwkinLogUtil.info("TP_GB_START_INSTALL");

        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        if (!StringUtil.isEmpty(from)) {
            map.put("source", from);
        }
        sendWkEvent("TP_GB_START_INSTALL", map);
        sendUmengEvent("TP_GB_START_INSTALL", map);
    }

    /**
     * size becomes decimal text and isShow becomes "true" or "false", in one map for both SDKs.
     */
    public static void _TP_WC_SHOW_DLG(boolean isShow, long size) {
        HarwkinLogUtil.info("TP_WC_SHOW_DLG");
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));
        map.put("isShow", String.valueOf(isShow));
        sendWkEvent("TP_WC_SHOW_DLG", map);
        sendUmengEvent("TP_WC_SHOW_DLG", map);
    }

    /**
     * The total size is sent as decimal text under size.
     */
    public static void _TP_WC_SCAN_FINISH(long totalSize) {
        HarwkinLogUtil.info("TP_WC_SCAN_FINISH");
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(totalSize));
        sendWkEvent("TP_WC_SCAN_FINISH", map);
        sendUmengEvent("TP_WC_SCAN_FINISH", map);
    }


    /**
     * Show and click are two plain keys.
     */
    public static void _TP_SHOW_SAFT_ARTICLE() {
        HarwkinLogUtil.info("TP_SHOW_SAFT_ARTICLE");
        sendWkEvent("TP_SHOW_SAFT_ARTICLE");
        sendUmengEvent("TP_SHOW_SAFT_ARTICLE");
    }

    public static void _TP_CLICK_SAFT_ARTICLE() {
        HarwkinLogUtil.info("TP_CLICK_SAFT_ARTICLE");
        sendWkEvent("TP_CLICK_SAFT_ARTICLE");
        sendUmengEvent("TP_CLICK_SAFT_ARTICLE");
    }

    /**
     * Plain entry event.
     */
    public static void _TP_DC_ENTER() {
        HarwkinLogUtil.info("TP_DC_ENTER");
        sendWkEvent("TP_DC_ENTER");
        sendUmengEvent("TP_DC_ENTER");
    }

    /**
     * The type string is stored under tag.
     */
    public static void _TP_DC_ITEM_ENTER(String type) {
        HarwkinLogUtil.info("TP_DC_ITEM_ENTER");

        HashMap<String, String> map = new HashMap<>();
        map.put("tag", type);
        sendWkEvent("TP_DC_ITEM_ENTER", map);
        sendUmengEvent("TP_DC_ITEM_ENTER", map);
    }

    /**
     * The tag goes under type and the long size under size as decimal text.
     */
    public static void _TP_DC_SCAN_FINISH(String tag, long size) {
        HarwkinLogUtil.info("TP_DC_SCAN_FINISH");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", tag);
        map.put("size", String.valueOf(size));
        sendWkEvent("TP_DC_SCAN_FINISH", map);
        sendUmengEvent("TP_DC_SCAN_FINISH", map);
    }

    /**
     * The clean and scan methods below send a size attribute as decimal text, with the unit set by
     * the caller.
     */
    public static void _TP_DC_WX_SCAN_FINISH(long size) {
        HarwkinLogUtil.info("TP_DC_WX_SCAN_FINISH");
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));
        sendWkEvent("TP_DC_WX_SCAN_FINISH", map);
        sendUmengEvent("TP_DC_WX_SCAN_FINISH", map);
    }

    /**
     * The type and size for one cleaned item go to both SDKs.
     */
    public static void _TP_DC_WX_ITEM_CLEAN(String type, long size) {
        HarwkinLogUtil.info("TP_DC_WX_ITEM_CLEAN");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("size", String.valueOf(size));
        sendWkEvent("TP_DC_WX_ITEM_CLEAN", map);
        sendUmengEvent("TP_DC_WX_ITEM_CLEAN", map);
    }

    public static void _TP_DC_WX_FM_ENTER(String type) {
        HarwkinLogUtil.info("TP_DC_WX_FM_ENTER");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        sendWkEvent("TP_DC_WX_FM_ENTER", map);
        sendUmengEvent("TP_DC_WX_FM_ENTER", map);
    }

    public static void _TP_DC_WX_FM_CLEAN(String type, long size) {
        HarwkinLogUtil.info("TP_DC_WX_FM_CLEAN");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("size", String.valueOf(size));
        sendWkEvent("TP_DC_WX_FM_CLEAN", map);
        sendUmengEvent("TP_DC_WX_FM_CLEAN", map);
    }

    /**
     * The caller's map is passed on as the same instance to both SDKs, so the caller decides all
     * attribute names and values.
     */
    public static void _TP_DC_WX_DC_CLEAN(HashMap<String, String> logMap) {
        HarwkinLogUtil.info("TP_DC_WX_DC_CLEAN");
        sendWkEvent("TP_DC_WX_DC_CLEAN", logMap);
        sendUmengEvent("TP_DC_WX_DC_CLEAN", logMap);
    }

    /**
     * Single size attribute, like the other size-only clean events below.
     */
    public static void _TP_DC_QQ_CLEAN(long size) {
        HarwkinLogUtil.info("TP_DC_QQ_CLEAN");
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));
        sendWkEvent("TP_DC_QQ_CLEAN", map);
        sendUmengEvent("TP_DC_QQ_CLEAN", map);

    }

    public static void _TP_DC_BG_CLEAN(long size) {
        HarwkinLogUtil.info("TP_DC_BG_CLEAN");
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));
        sendWkEvent("TP_DC_BG_CLEAN", map);
        sendUmengEvent("TP_DC_BG_CLEAN", map);
    }

    public static void _TP_DC_APP_CACHE_CLEAN(long size) {
        HarwkinLogUtil.info("TP_DC_APP_CACHE_CLEAN");
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));
        sendWkEvent("TP_DC_APP_CACHE_CLEAN", map);
        sendUmengEvent("TP_DC_APP_CACHE_CLEAN", map);
    }

    public static void _TP_DC_MEDIA_CLEAN(long size) {
        HarwkinLogUtil.info("TP_DC_MEDIA_CLEAN");
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));
        sendWkEvent("TP_DC_MEDIA_CLEAN", map);
        sendUmengEvent("TP_DC_MEDIA_CLEAN", map);
    }

    /**
     * Sends all three strings, including the full json text, to both SDKs.
     */
    public static void _TP_INNER_PUSH_RECV(String type, String subType, String json) {
        HarwkinLogUtil.info("TP_INNER_PUSH_RECV");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("subType", subType);
        map.put("json", json);
        sendWkEvent("TP_INNER_PUSH_RECV", map);
        sendUmengEvent("TP_INNER_PUSH_RECV", map);
    }

    /**
     * The TP_VU_* methods below are plain keys for entry, cancel and confirm.
     */
    public static void _TP_VU_ENTER() {
        HarwkinLogUtil.info("TP_VU_ENTER");
        sendWkEvent("TP_VU_ENTER");
        sendUmengEvent("TP_VU_ENTER");
    }

    public static void _TP_VU_CANCEL() {
        HarwkinLogUtil.info("TP_VU_CANCEL");
        sendWkEvent("TP_VU_CANCEL");
        sendUmengEvent("TP_VU_CANCEL");
    }

    public static void _TP_VU_OK() {
        HarwkinLogUtil.info("TP_VU_OK");
        sendWkEvent("TP_VU_OK");
        sendUmengEvent("TP_VU_OK");
    }

    /**
     * The int tag is sent as decimal text under type.
     */
    public static void _TP_DC_PIC_DETAIL_ENTER(int tag) {
        HarwkinLogUtil.info("TP_DC_PIC_DETAIL_ENTER");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(tag));
        sendWkEvent("TP_DC_PIC_DETAIL_ENTER", map);
        sendUmengEvent("TP_DC_PIC_DETAIL_ENTER", map);
    }

    /**
     * The push content goes under content to WkAnalyticsAgent only.
     */
    public static void _TP_PUSH_REV(String data) {
        HarwkinLogUtil.info("TP_PUSH_REV");
        HashMap<String, String> map = new HashMap<>();
        map.put("content", data);
        sendWkEvent("TP_PUSH_REV", map);
        sendUmengEvent("TP_PUSH_REV");
    }

    /**
     * The content string is stored under type and sent under the key TP_SHOW_GAMEBOX_QUICK.
     */
    public static void _TP_SHOW_GAMEBOX_QUCIK(String content) {
        HarwkinLogUtil.info("TP_SHOW_GAMEBOX_QUICK");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", content);
        sendWkEvent("TP_SHOW_GAMEBOX_QUICK", map);
        sendUmengEvent("TP_SHOW_GAMEBOX_QUICK", map);
    }

    /**
     * The content string is stored under type.
     */
    public static void _TP_GAMEBOX_ENTER_FROM(String content) {
        HarwkinLogUtil.info("TP_GAMEBOX_ENTER_FROM");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", content);
        sendWkEvent("TP_GAMEBOX_ENTER_FROM", map);
        sendUmengEvent("TP_GAMEBOX_ENTER_FROM", map);
    }

    /**
     * The from string is stored under data and sent to WkAnalyticsAgent only.
     */
    public static void _TP_FUNC_BLOCK_COUNT(String from) {
        HarwkinLogUtil.info("TP_FUNC_BLOCK_COUNT");
        HashMap<String, String> map = new HashMap<>();
        map.put("data", from);
        sendWkEvent("TP_FUNC_BLOCK_COUNT", map);
        sendUmengEvent("TP_FUNC_BLOCK_COUNT");
    }

    /**
     * The int result is sent as decimal text.
     */
    public static void _TP_OBTAIN_MP(int result) {
        HarwkinLogUtil.info("TP_OBTAIN_MP");
        HashMap<String, String> map = new HashMap<>();
        map.put("result", String.valueOf(result));
        sendWkEvent("TP_OBTAIN_MP", map);
        sendUmengEvent("TP_OBTAIN_MP", map);
    }

    /**
     * The raw map keeps keeptime as a Long object, not text, and stores the type string under
     * date.
     */
    public static void _Track_FloatWindowKeepTime(String type, long value) {
        HarwkinLogUtil.info("TP_FLOATING_WIN_KEEP_TIME");
        HashMap args = new HashMap<>();
        args.put("date", type);
        args.put("keeptime", value);
        sendWkEvent("TP_FLOATING_WIN_KEEP_TIME", args);
        sendUmengEvent("TP_FLOATING_WIN_KEEP_TIME", args);
        sendNoOpEvent("TP_FLOATING_WIN_KEEP_TIME", args);
    }

    /**
     * Show, cancel and go are three plain keys for the comment prompt.
     */
    public static void _TP_COMMENT_SHOW() {
        HarwkinLogUtil.info("TP_COMMENT_SHOW");
        sendWkEvent("TP_COMMENT_SHOW");
        sendUmengEvent("TP_COMMENT_SHOW");
        sendNoOpEvent("TP_COMMENT_SHOW");
    }

    public static void _TP_TP_COMMENT_CANCEL() {
        HarwkinLogUtil.info("TP_COMMENT_CANCEL");
        sendWkEvent("TP_COMMENT_CANCEL");
        sendUmengEvent("TP_COMMENT_CANCEL");
        sendNoOpEvent("TP_COMMENT_CANCEL");
    }

    public static void _TP_COMMENT_GO() {
        HarwkinLogUtil.info("TP_COMMENT_GO");
        sendWkEvent("TP_COMMENT_GO");
        sendUmengEvent("TP_COMMENT_GO");
        sendNoOpEvent("TP_COMMENT_GO");
    }

    /**
     * The package name reaches both SDKs; the TP_APP_OPENED key is sent as well.
     */
    public static void _TP_APP_OPENED(String pkgName) {
        HarwkinLogUtil.info("TP_APP_OPENED");
        HashMap<String, String> args = new HashMap<>();
        args.put("pkgName", pkgName);
        sendWkEvent("TP_APP_OPENED", args);
        sendUmengEvent("TP_APP_OPENED", args);
        sendNoOpEvent("TP_APP_OPENED");
    }

    /**
     * The raw map holds riskLevel as an Integer under riskClass, with trogleName under trojanName,
     * description under softDescription and source under viruslib. MobclickAgent gets the key
     * alone.
     */
    public static void _TP_VL_UPLOAD_SUCCESS(String pkgName, String certHex, String trogleName, int riskLevel, String description, String source) {
        HarwkinLogUtil.info("TP_VL_UPLOAD_SUCCESS");
        HashMap args = new HashMap<>();
        args.put("pkgName", pkgName);
        args.put("certHex", certHex);
        args.put("trojanName", trogleName);
        args.put("riskClass", riskLevel);
        args.put("softDescription", description);
        args.put("viruslib", source);
        sendWkEvent("TP_VL_UPLOAD_SUCCESS", args);
        sendUmengEvent("TP_VL_UPLOAD_SUCCESS");
        sendNoOpEvent("TP_VL_UPLOAD_SUCCESS");
    }

    /**
     * pkgName and error go to both SDKs.
     */
    public static void _TP_VL_UPLOAD_ERROR(String pkgName, String error) {
        HarwkinLogUtil.info("TP_VL_UPLOAD_ERROR");
        HashMap<String, String> args = new HashMap<>();
        args.put("pkgName", pkgName);
        args.put("error", error);
        sendWkEvent("TP_VL_UPLOAD_ERROR", args);
        sendUmengEvent("TP_VL_UPLOAD_ERROR", args);
        sendNoOpEvent("TP_VL_UPLOAD_ERROR");
    }

    /**
     * code is stored as an Integer; msg is added only when StringUtil.isEmpty reports the content
     * non-empty.
     */
    public static void _Track_TP_GET_LOCATION_DEBUG(int type, String content) {
        HarwkinLogUtil.info("TP_GET_LOCATION_DEBUG");
        HashMap args = new HashMap<>();
        args.put("code", type);
        if (!StringUtil.isEmpty(content)) {
            args.put("msg", content);
        }
        sendWkEvent("TP_GET_LOCATION_DEBUG", args);
        sendUmengEvent("TP_GET_LOCATION_DEBUG", args);
    }

    /**
     * The int is stored as an Integer under code.
     */
    public static void _Track_TP_PUSH_LIVE(int type) {
        HarwkinLogUtil.info("TP_PUSH_LIVE");
        HashMap args = new HashMap<>();
        args.put("code", type);
        sendWkEvent("TP_PUSH_LIVE", args);
        sendUmengEvent("TP_PUSH_LIVE", args);
    }


    /**
     * The value goes to both SDKs; a second log line records it separately.
     */
    public static void _TP_NEW_MAIN_GRID_ENTER(String value) {
        HarwkinLogUtil.info("TP_NEW_MAIN_GRID_ENTER");
        HashMap<String, String> map = new HashMap<>();
        map.put("value", value);

        HarwkinLogUtil.info("TP_NEW_MAIN_GRID_ENTER value#" + value);
        sendWkEvent("TP_NEW_MAIN_GRID_ENTER", map);
        sendUmengEvent("TP_NEW_MAIN_GRID_ENTER", map);
        sendNoOpEvent("TP_NEW_MAIN_GRID_ENTER");
    }

    /**
     * Derives an attribute name from the URI in key and reports the full key under that name. The
     * value parameter is only logged.
     */
    public static void _TP_MENU_BROWSER_ENTER(String key, String value) {
        try {
            // If the parsed URI has no path, getLastPathSegment returns null, the next line
            // throws, and the empty catch ends the method without sending anything.
            Uri uri = Uri.parse(key);
            String path = uri.getLastPathSegment();
            int index = path.lastIndexOf(".");
            // Removes the extension only when a dot appears after the first character:
            // "index.html" becomes "index", while ".hidden" and "page" stay as they are.
            if (index > 0) {
                path = path.substring(0, index);
            }

            HarwkinLogUtil.info("TP_MENU_BROWSER_ENTER key#" + path);
            HarwkinLogUtil.info("TP_MENU_BROWSER_ENTER value#" + value);

            HashMap<String, String> map = new HashMap<>();
            // Each distinct page name becomes its own attribute, with the full key as its value.
            map.put(path, key);
            sendWkEvent("TP_MENU_BROWSER_ENTER", map);
            sendUmengEvent("TP_MENU_BROWSER_ENTER", map);
            sendNoOpEvent("TP_MENU_BROWSER_ENTER");
        } catch (Exception e) {
        }
    }

    /**
     * The boolean becomes "true" or "false" under isChecked and also appears in the log text.
     */
    public static void _Track_Feed_Switch(boolean isOn) {
        HarwkinLogUtil.info("TP_FEED_SWITCH isChecked: " + isOn);
        HashMap<String, String> args = new HashMap<>();
        args.put("isChecked", String.valueOf(isOn));
        sendWkEvent("TP_FEED_SWITCH", args);
        sendUmengEvent("TP_FEED_SWITCH", args);
    }

    /**
     * Plain event.
     */
    public static void _Track_Feed_Float_Window_Init() {
        HarwkinLogUtil.info("_Track_Feed_Float_Window_Init");
        sendWkEvent("TP_FEED_FLOAT_WINDOW_INIT");
        sendUmengEvent("TP_FEED_FLOAT_WINDOW_INIT");
    }

    /**
     * The raw map stores x and y as Integer objects.
     */
    public static void _Track_Feed_Float_Window_Relocation(int x, int y) {
        HarwkinLogUtil.info("_Track_Feed_Float_Window_Relocation x: " + x + ", y: " + y);
        HashMap args = new HashMap<>();
        args.put("x", x);
        args.put("y", y);
        sendWkEvent("TP_FEED_FLOAT_WINDOW_RELOCATION", args);
        sendUmengEvent("TP_FEED_FLOAT_WINDOW_RELOCATION", args);
    }

    /**
     * The action string goes to both SDKs.
     */
    public static void _Track_Feed_Float_Window_Action(String action) {
        HarwkinLogUtil.info("_Track_Feed_Float_Window_Action action: " + action);
        HashMap<String, String> args = new HashMap<>();
        args.put("action", action);
        sendWkEvent("TP_FEED_FLOAT_WINDOW_ACTION", args);
        sendUmengEvent("TP_FEED_FLOAT_WINDOW_ACTION", args);
    }

    public static void _Track_Feed_Float_Window_Close(long duration) {
        HarwkinLogUtil.info("TP_FEED_FLOAT_WINDOW_CLOSE duration: " + duration);
        HashMap<String, String> args = new HashMap<>();
        // Converts milliseconds to seconds with two decimals: 1234 gives "1.23" and 500 gives
        // "0.50", with a dot whatever the device's locale.
        args.put("duration", String.format(Locale.US, "%.2f", duration / 1000.0));
        sendWkEvent("TP_FEED_FLOAT_WINDOW_CLOSE", args);
        sendUmengEvent("TP_FEED_FLOAT_WINDOW_CLOSE", args);
    }

    /**
     * The raw map stores confirmed as a Boolean object.
     */
    public static void _Track_Feed_Shortcut_Creation(boolean confirmed) {
        HarwkinLogUtil.info("TP_FEED_SHORTCUT_CREATION confirmed: " + confirmed);
        HashMap args = new HashMap<>();
        args.put("confirmed", confirmed);
        sendWkEvent("TP_FEED_SHORTCUT_CREATION", args);
        sendUmengEvent("TP_FEED_SHORTCUT_CREATION", args);
    }

    /**
     * The from string goes to both SDKs.
     */
    public static void _Track_Feed_Shortcut_Click(String from) {
        HarwkinLogUtil.info("TP_FEED_SHORTCUT_CLICK from: " + from);

        HashMap<String, String> args = new HashMap<>();
        args.put("from", from);
        sendWkEvent("TP_FEED_SHORTCUT_CLICK", args);
        sendUmengEvent("TP_FEED_SHORTCUT_CLICK", args);
    }

    /**
     * Plain click event.
     */
    public static void _Track_Feed_Recommend_Click() {
        HarwkinLogUtil.info("TP_FEED_RECOMMEND_CLICK");
        sendWkEvent("TP_FEED_RECOMMEND_CLICK");
        sendUmengEvent("TP_FEED_RECOMMEND_CLICK");
    }

    public static void _Track_Feed_Activity_Open() {
        HarwkinLogUtil.info("TP_FEED_ACTIVITY_OPEN");
        sendWkEvent("TP_FEED_ACTIVITY_OPEN");
        sendUmengEvent("TP_FEED_ACTIVITY_OPEN");
    }

    /**
     * Reports the duration in seconds to two places, formatted as in
     * _Track_Feed_Float_Window_Close.
     */
    public static void _Track_Feed_Activity_Close(long duration) {
        HarwkinLogUtil.info("TP_FEED_ACTIVITY_CLOSE duration: " + duration);

        HashMap<String, String> args = new HashMap<>();
        // Example: 61000 ms gives "61.00"; a negative duration keeps its sign, e.g. -250 gives
        // "-0.25".
        args.put("duration", String.format(Locale.US, "%.2f", duration / 1000.0));
        sendWkEvent("TP_FEED_ACTIVITY_CLOSE", args);
        sendUmengEvent("TP_FEED_ACTIVITY_CLOSE", args);
    }

    /**
     * source and newsType are both put unchanged and also appear in the log line.
     */
    public static void _Track_News_Activity_Open(String source, String newsType) {
        HarwkinLogUtil.info("TP_NEWS_ACTIVITY_OPEN source: " + source + ", newsType: " + newsType);
        HashMap<String, String> args = new HashMap<>();
        args.put("source", source);
        args.put("newsType", newsType);
        sendWkEvent("TP_NEWS_ACTIVITY_OPEN", args);
        sendUmengEvent("TP_NEWS_ACTIVITY_OPEN", args);
    }

    public static void _Track_News_Activity_Close(long duration) {
        HarwkinLogUtil.info("TP_NEWS_ACTIVITY_CLOSE duration: " + duration);

        HashMap<String, String> args = new HashMap<>();
        // A duration of 0 gives "0.00", so an immediate close is still reported with a value.
        args.put("duration", String.format(Locale.US, "%.2f", duration / 1000.0));
        sendWkEvent("TP_NEWS_ACTIVITY_CLOSE", args);
        sendUmengEvent("TP_NEWS_ACTIVITY_CLOSE", args);
    }

    /**
     * Plain click event.
     */
    public static void _Track_News_Back_To_Feed_Click() {
        HarwkinLogUtil.info("TP_NEWS_BACK_TO_FEED_CLICK");
        sendWkEvent("TP_NEWS_BACK_TO_FEED_CLICK");
        sendUmengEvent("TP_NEWS_BACK_TO_FEED_CLICK");
    }

    /**
     * type and channel go to both SDKs.
     */
    public static void _Track_Feed_Refresh(String type, String channel) {
        HarwkinLogUtil.info("TP_FEED_REFRESH type: " + type + ", channel: " + channel);

        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        args.put("channel", channel);
        sendWkEvent("TP_FEED_REFRESH", args);
        sendUmengEvent("TP_FEED_REFRESH", args);
    }


    /**
     * The type string is sent under type, the same shape as _Track_TP_AUTO_OPEN_PERMISSION below.
     */
    public static void _Track_TP_BACK_SHOW_PM_DIALOG(String type) {
        HarwkinLogUtil.info("TP_BACK_SHOW_PM_DIALOG type: " + type);
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        sendWkEvent("TP_BACK_SHOW_PM_DIALOG", args);
        sendUmengEvent("TP_BACK_SHOW_PM_DIALOG", args);
    }

    public static void _Track_TP_AUTO_OPEN_PERMISSION(String type) {
        HarwkinLogUtil.info("TP_AUTO_OPEN_PERMISSION type: " + type);
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        sendWkEvent("TP_AUTO_OPEN_PERMISSION", args);
        sendUmengEvent("TP_AUTO_OPEN_PERMISSION", args);
    }

    /**
     * 进入到开关列表的页面
     */
    public static void _Track_TP_DM_ENTER(boolean pmOpen) {
        HarwkinLogUtil.info("TP_DM_ENTER");

        // The raw map stores pm_open as a Boolean object.
        HashMap args = new HashMap<>();
        args.put("pm_open", pmOpen);
        sendWkEvent("TP_DM_ENTER", args);
        sendUmengEvent("TP_DM_ENTER", args);
    }


    /**
     * 设置按钮开关的状态
     */
    public static void _Track_TP_DM_SWITCH(int type, boolean pmOpen) {
        HarwkinLogUtil.info("TP_DM_SWITCH type: " + type + ",status = " + pmOpen);

        // type is stored as an Integer and status as a Boolean, not as text.
        HashMap args = new HashMap<>();
        args.put("type", type);
        args.put("status", pmOpen);
        sendWkEvent("TP_DM_SWITCH", args);
        sendUmengEvent("TP_DM_SWITCH", args);
    }

    /**
     * 通过接口检测状态
     */
    public static void _Track_TP_DM_DETECT(int type, String from, String appName, String pkgName) {
        HarwkinLogUtil.info("TP_DM_DETECT type: " + type + ",pkgName = " + pkgName + ",from = " + from + ",appName = " + appName);

        // Only type is always present; each of pkgName, from and appName is added only when
        // non-empty, so the attribute set varies between calls.
        HashMap args = new HashMap<>();
        args.put("type", type);
        if (!StringUtil.isEmpty(pkgName))
            args.put("pkgName", pkgName);
        if (!StringUtil.isEmpty(from))
            args.put("from", from);
        if (!StringUtil.isEmpty(appName))
            args.put("appName", appName);
        sendWkEvent("TP_DM_DETECT", args);
        sendUmengEvent("TP_DM_DETECT", args);
    }


    /**
     * 通过接口操作
     */
    public static void _Track_TP_DM_OP(int type, String pkgName,String op) {
        HarwkinLogUtil.info("TP_DM_OP type: " + type + ",pkgName = " + pkgName);

        // All three values are put without empty checks, unlike _Track_TP_DM_DETECT.
        HashMap args = new HashMap<>();
        args.put("type", type);
        args.put("pkgName", pkgName);
        args.put("op",op);
        sendWkEvent("TP_DM_OP", args);
        sendUmengEvent("TP_DM_OP", args);
    }


    /**
     * 拦截提示
     */
    public static void _Track_TP_DM_ALERT(int type, String pkgName) {
        HarwkinLogUtil.info("TP_DM_ALERT type: " + type + ",pkgName = " + pkgName);

        // type is stored as an Integer and pkgName unchanged.
        HashMap args = new HashMap<>();
        args.put("type", type);
        args.put("pkgName", pkgName);
        sendWkEvent("TP_DM_ALERT", args);
        sendUmengEvent("TP_DM_ALERT", args);
    }

    public static void _Track_TP_SMS_QUERY_CODE(String imsi, String iccid, String trafficCode, String trafficNumber) {
        // The identifiers are written to the log line in full before any filtering.
        HarwkinLogUtil.info("TP_SMS_QUERY_CODE imsi: " + imsi + ",iccid = " + iccid + ",trafficCode = " + trafficCode + ",trafficNumber = " + trafficNumber);

        // Each of the four values is added only when non-empty; if all four are empty an empty map
        // is still sent to WkAnalyticsAgent. MobclickAgent receives the key alone.
        HashMap<String, String> args = new HashMap<>();
        if (!StringUtil.isEmpty(imsi))
            args.put("imsi", imsi);
        if (!StringUtil.isEmpty(iccid))
            args.put("iccid", iccid);
        if (!StringUtil.isEmpty(trafficCode))
            args.put("trafficCode", trafficCode);
        if (!StringUtil.isEmpty(trafficNumber))
            args.put("trafficNumber", trafficNumber);
        sendWkEvent("TP_SMS_QUERY_CODE", args);
        sendUmengEvent("TP_SMS_QUERY_CODE");
    }

    /**
     * Passes the map straight to WkAnalyticsAgent with no context or process check, unlike the
     * Umeng helpers.
     */
    private static void sendWkEvent(String key, HashMap<String, String> map) {
        WkAnalyticsAgent.onEvent(key, map);
    }

    /**
     * Key-only variant, also sent directly in whatever process the caller runs in.
     */
    private static void sendWkEvent(String key) {
        WkAnalyticsAgent.onEvent(key);
    }

    /**
     * Drops the event silently when BaseApplication has no context yet. Otherwise it calls
     * MobclickAgent in the current process, with no main-process check, unlike the key-only
     * overload.
     */
    private static void sendUmengEvent(String key, HashMap<String, String> maps) {
        if (BaseApplication.getAppContext() != null) {
            MobclickAgent.onEvent(BaseApplication.getAppContext(), key, maps);
        }
    }

    private static void sendUmengEvent(String key) {
        // Without an application context the event is dropped before the process check.
        if (BaseApplication.getAppContext() != null) {
            // Only the main process calls MobclickAgent directly; any other process forwards the
            // key to HubServiceIPCDelegate.callUMengDataSDK with a null JSON payload.
            if (LocalUtils.isMainProcess(BaseApplication.getAppContext())) {
                MobclickAgent.onEvent(BaseApplication.getAppContext(), key);
            } else {
                HubServiceIPCDelegate.getInstance().callUMengDataSDK(key, null);
            }
        }
    }

    /**
     * Public entry for an Umeng event given as a key plus optional JSON text. An empty or null
     * json goes through the key-only path and its main-process check; otherwise the JSON has to be
     * an object of string values.
     */
    public static void callUMengDataSDK(String key, String json) {
        if (TextUtils.isEmpty(json)) {
            sendUmengEvent(key);
        } else {
            try {
                // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type,
                // so Gson builds that map: {"a":"1"} yields a map from a to "1".
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String, String> map = new Gson().fromJson(json, type);
                // The parsed map goes through the map overload, which sends in the current process
                // without the main-process check.
                sendUmengEvent(key, map);
            } catch (Exception e) {
                // Malformed JSON or a parse failure is printed and the event is dropped; nothing
                // is passed back to the caller.
                e.printStackTrace();
            }
        }
    }

    private static void sendNoOpEvent(String key, HashMap<String, String> map) {
    }

    private static void sendNoOpEvent(String key) {
    }


}
