package com.garrolix.core.model;

/** The app's identity towards its servers: app id, AES key and IV, and the MD5 signing key. */
public class WkSecretConfig {
    public String mAppId;
    public String mAESKey;
    public String mAESIV;
    public String mMD5Key;

    public WkSecretConfig(String appId, String aesKey, String aesIv, String md5Key) {
        mAppId = appId;
        mAESKey = aesKey;
        mAESIV = aesIv;
        mMD5Key = md5Key;
    }
}
