package com.garrolix.core;

import org.belvodor.core.BLPropertyConfig;
import org.belvodor.msg.MsgApplication;

import java.io.File;

/**
 * The app's local configuration (hosts and switches set on this device), kept in the file
 * files/wk_local.config. getConfig returns null for a key that is not set, so callers use their defaults.
 */
public class WkLocalConfig extends BLPropertyConfig {

    private static WkLocalConfig sInstance;

    private WkLocalConfig(File file) {
        super(file);
    }

    public static synchronized WkLocalConfig getInstance() {
        if (sInstance == null) {
            sInstance = new WkLocalConfig(new File(MsgApplication.getAppContext().getFilesDir(), "wk_local.config"));
        }
        return sInstance;
    }

    public String getConfig(String key) {
        return getString(key, null);
    }

    public String getConfig(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean getBooleanConfig(String key) {
        return getBoolean(key, false);
    }

    public int getIntegerConfig(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }
}
