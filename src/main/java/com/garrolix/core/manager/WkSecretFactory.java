package com.garrolix.core.manager;

import com.garrolix.core.WkLocalConfig;
import com.garrolix.core.model.WkSecretConfig;
import com.nortaria.sjgj.constants.AppConstants;

/**
 * The app's secret configuration: the feed keys that util.JNIUtil reads from the app's native library into
 * AppConstants (APPID_FEED, AES_KEY_FEED, AES_IV_FEED, MD5_FEED). Each value can be set on the device through
 * WkLocalConfig (keys appid, aeskey, aesiv, md5key).
 */
public class WkSecretFactory {

    public static WkSecretConfig getDefaultConfig() {
        WkLocalConfig local = WkLocalConfig.getInstance();
        return new WkSecretConfig(local.getString("appid", AppConstants.APPID_FEED),
                local.getString("aeskey", AppConstants.AES_KEY_FEED), local.getString("aesiv", AppConstants.AES_IV_FEED),
                local.getString("md5key", AppConstants.MD5_FEED));
    }
}
