package com.garrolix.core.manager;

import com.garrolix.core.WkLocalConfig;
import com.garrolix.core.model.WkSecretConfig;

/**
 * The app's secret configuration. Each value can be set on the device through WkLocalConfig (keys appid,
 * aeskey, aesiv, md5key); otherwise the app's own values below are used.
 */
public class WkSecretFactory {

    public static final String APP_ID = "SJGJ01";
    public static final String AES_KEY = "sjgj0aes0key0001";
    public static final String AES_IV = "sjgj0aes0iv00001";
    public static final String MD5_KEY = "sjgj0md5key";

    public static WkSecretConfig getDefaultConfig() {
        WkLocalConfig local = WkLocalConfig.getInstance();
        return new WkSecretConfig(local.getString("appid", APP_ID), local.getString("aeskey", AES_KEY),
                local.getString("aesiv", AES_IV), local.getString("md5key", MD5_KEY));
    }
}
