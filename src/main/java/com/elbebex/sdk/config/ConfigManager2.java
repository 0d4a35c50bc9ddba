package com.elbebex.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.core.common.BLLog;

import org.belvodor.core.BLHttp;
import org.json.JSONObject;

/**
 * The SDK's remote configuration: one JSON object of named sections, fetched from the config
 * server (GET /wifi/config) by sync and kept in preferences.
 */
public class ConfigManager2 {

    private static ConfigManager2 instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private JSONObject config;

    private ConfigManager2(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("wksdk_config", Context.MODE_PRIVATE);
        try {
            config = new JSONObject(prefs.getString("config", "{}"));
        } catch (Exception e) {
            config = new JSONObject();
        }
    }

    public static synchronized ConfigManager2 getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ConfigManager2(context);
        }
        return instance;
    }

    /**
     * Fetches the configuration: on the calling thread when blocking, else in the background. A
     * failed fetch keeps the configuration held so far.
     */
    public void sync(boolean blocking) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String body = BLHttp.get(WkApplication.getServer().url("/wifi/config"));
                try {
                    if (body != null && body.length() > 0) {
                        JSONObject json = new JSONObject(body);
                        synchronized (ConfigManager2.this) {
                            config = json;
                        }
                        prefs.edit().putString("config", body).apply();
                    }
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        };
        if (blocking) {
            task.run();
        } else {
            WkApplication.execute(task);
        }
    }

    public synchronized JSONObject getJson(String name) {
        return config.optJSONObject(name);
    }

    public JSONObject getConfig(String name) {
        return getJson(name);
    }
}
