/*
 * Fetches A/B test settings from the server and keeps the results in the "ab_test" preference
 * store, through the key-value wrappers at the end. updateAbTestConfig queues a background request
 * unless one ran in the last thirty minutes or force is set. The request lists the business codes
 * in ids, parses the JSON reply into ABConfig and hands it to parseValue, which routes push-guide
 * entries to PushGuide. PushGuide then writes its day counts back through putInt, so they outlive
 * the process.
 */
package com.garrolix.feed.core.config.abtest;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrolix.core.WkPlatform;
import com.garrolix.feed.core.WkFeedHttp;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.manager.TaskMgr;
import com.garrolix.feed.core.util.FLog;
import com.garrolix.feed.core.util.SPUtil;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belvodor.android.BLPlatform;
import org.belvodor.android.BLSettings;
import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;

public class ABTestHelper {

    public static final int ID_INTEREST = 1;
    public static final int ID_PUSH_GUIDE = 2;
    public static final int ID_PUSH_MAIN_UI = 3;

    public final static String A = "A";
    public final static String B = "B";

    /**
     * Sent as bizCodes, joined with commas as "2,3"; ID_INTEREST (1) is not listed.
     */
    public static ArrayList<Integer> ids = new ArrayList<>();

    static {
        ids.add(2);
        ids.add(3);
    }

    public static void updateAbTestConfig(boolean force) {
        // The last check time defaults to 0, so on a first run the interval is the whole epoch
        // time and the check proceeds; a stored -1 stops every check, forced or not.
        long lastTime = BLSettings.getLongValue(MsgApplication.getAppContext(), "common", "abtestconfig_last_check", 0L);
        if(lastTime == -1) {
            BLLog.i("get online config is disabled, with never check flag!");
            return;
        }
        long interval = System.currentTimeMillis() - lastTime;
        BLLog.d("interval:" + interval);
        // 1000 * 60 * 30 is 1,800,000 ms, thirty minutes.
        if (force || interval >= 1000 * 60 * 30) {
            try {
                TaskMgr.addRequestTask(new TaskMgr.TTRunnable("abtest") {
                    @Override
                    public void run() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("appid", WkFeedServer.getSecretConfig().mAppId);
                        params.put("channelid", StrUtil.encode(WkFeedServer.getChannelName(MsgApplication.getAppContext())));
                        params.put("version", StrUtil.encode(BLPlatform.getAndroidVersionCode()));
                        params.put("androidId", WkPlatform.getAndroidID(MsgApplication.getAppContext()));
                        params.put("bizCodes", TextUtils.join(",", ids));
                        params.put("data", StrUtil.map2UrlEncodeString(WkFeedServer.getBaseParams()));
                        String ret = WkFeedHttp.postMap(WkFeedServer.getAbTestUrl(), params);
                        FLog.d("onResponse : " + ret);
                        try {
                            // A reply Gson can't parse is logged by the catch below and leaves
                            // stored values untouched.
                            ABConfig abTestBeanConfig = new Gson().fromJson(ret, ABConfig.class);
                            parseValue(abTestBeanConfig);
                        } catch (Throwable e) {
                            FLog.e("onResponse: " + e);
                        }
                    }
                });
                // Saved as soon as the task is queued, before the request runs, so a failed
                // request still holds off the next unforced check for thirty minutes.
                BLSettings.setLongValue(MsgApplication.getAppContext(), "common", "abtestconfig_last_check", System.currentTimeMillis());
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Only status 1 is applied; any other status leaves stored values alone. When status is 1,
     * the push-guide days are first reset to 0, so an empty data list or a group other than A
     * clears them.
     */
    public static void parseValue(ABConfig config) {
        if (config == null || config.getStatus() != 1) {
            return;
        }
        PushGuide.setValue(null);
        if (WKUtil.isEmpty(config.getData())) {
            return;
        }
        // With several ID 2 entries, each is applied in order; a later non-A entry keeps an
        // earlier A entry's values, since toPushGuide then returns without touching the instance.
        for (ABTestBean bean : config.getData()) {
            if (bean == null) {
                continue;
            }
            switch (bean.getId()) {
                case ID_PUSH_GUIDE:
                    PushGuide.toPushGuide(bean);
                    // toPushGuide has marked the instance loaded, so get() returns it without
                    // rereading storage, and the parsed days, or the zeros from the reset, are
                    // written out.
                    PushGuide.setValue(PushGuide.get());
                    break;
                default:
                    break;
            }
        }
    }

    public static PushGuide getPushGuide() {
        return PushGuide.get();
    }

    public static String get(@NonNull String key, String defValue) {
        return SPUtil.get("ab_test", key, defValue);
    }

    public static boolean get(@NonNull String key, boolean defValue) {
        return SPUtil.get("ab_test", key, defValue);
    }

    public static int getInt(@NonNull String key, int defValue) {
        return SPUtil.getInt("ab_test", key, defValue);
    }

    public static long getLong(@NonNull String key, long defValue) {
        return SPUtil.getLong("ab_test", key, defValue);
    }

    public static void put(@NonNull String key, String value) {
        SPUtil.put("ab_test", key, value);
    }

    public static void put(@NonNull String key, boolean value) {
        SPUtil.put("ab_test", key, value);
    }

    public static void putInt(@NonNull String key, int value) {
        SPUtil.putInt("ab_test", key, value);
    }

    public static void putLong(@NonNull String key, long value) {
        SPUtil.putLong("ab_test", key, value);
    }
}
