package com.garrolix.core.model;

import com.zennora.analytics.WkAnalyticsConfig;

/**
 * The app's identity towards its servers: app id, AES key and IV, and the MD5 signing key (the fields of
 * WkAnalyticsConfig, which holds them).
 */
public class WkSecretConfig extends WkAnalyticsConfig {

    public WkSecretConfig(String appId, String aesKey, String aesIv, String md5Key) {
        super(null, appId, aesKey, aesIv, md5Key);
    }
}
