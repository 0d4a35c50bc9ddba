package com.nortaria.sjgj.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.nortaria.sjgj.net.sdk.api.resp.AppConfigsResp;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** The app configuration cached from the config server (file file_cache_sys_ad_config, JSON). */
public class ConfigManager {

    public static final String FILE_CACHE_SYS_AD_CONFIG = "file_cache_sys_ad_config";

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The cached configuration, or null when none was cached or it can't be read. */
    public AppConfigsResp loadAdConfig(Context context) {
        File file = new File(context.getFilesDir(), FILE_CACHE_SYS_AD_CONFIG);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(reader, AppConfigsResp.class);
        } catch (Exception e) {
            return null;
        }
    }
}
