package com.garrolix.core;

import android.content.Context;

import org.belvodor.core.BLLog;
import org.belvodor.core.BLPropertyConfig;
import org.belvodor.msg.MsgApplication;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The configuration the server hands out, kept in files/wk_remote.config. asynUpdate fetches it from the
 * config server (WkLocalConfig key "confighost") and replaces the kept values.
 */
public class WkRemoteConfig extends BLPropertyConfig {

    public static final String PID = "00300109";
    private static WkRemoteConfig sInstance;
    private volatile boolean mTerminated;

    private WkRemoteConfig(Context context) {
        super(new File(context.getFilesDir(), "wk_remote.config"));
    }

    public static synchronized WkRemoteConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WkRemoteConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public static WkRemoteConfig getInstance() {
        return getInstance(MsgApplication.getAppContext());
    }

    public static String getConfigUrl() {
        return WkLocalConfig.getInstance().getString("confighost", "https://config.wkcore.example") + "/config/fa.sec";
    }

    public void onTerminate() {
        mTerminated = true;
    }

    /** Fetches the configuration in the background; a failure is logged unless silent. */
    public void asynUpdate(final boolean silent) {
        mTerminated = false;
        WkApplication.getMasterExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!mTerminated && !update() && !silent) {
                    BLLog.e("remote config update failed");
                }
            }
        });
    }

    /** Fetches and stores the configuration now; true when the server answered with a config. */
    public boolean update() {
        HashMap<String, String> params = WkApplication.getServer().signParamsWithJson(PID, new JSONObject());
        String text = WkHttp.postMap(getConfigUrl(), params);
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(text);
            if (!"0".equals(json.optString("retCd"))) {
                return false;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return false;
            }
            synchronized (this) {
                clear();
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    setString(key, String.valueOf(data.get(key)));
                }
                return commit();
            }
        } catch (Exception e) {
            BLLog.e(e);
            return false;
        }
    }
}
