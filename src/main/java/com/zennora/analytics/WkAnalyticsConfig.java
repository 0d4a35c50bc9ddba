/*
 * Holds the app id, channel and three key strings an analytics setup needs, trimming the keys as
 * they are stored. isValid then decides whether the setup is usable, letting ConfigUtils values
 * from the Application stand in for a missing app id or channel.
 */
package com.zennora.analytics;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

public class WkAnalyticsConfig {

    Application mApplication;
    public String mChannelId;
    public String mAppId;
    public String mAESIV;
    public String mAESKey;
    public String mMD5Key;

    private WkAnalyticsConfig() {
    }

    public WkAnalyticsConfig(Application application, String appId, String aesKey, String aesIv, String md5Key) {
        this();
        mApplication = application;
        mAppId = appId;
        // Null or empty keys stay null. A key of only spaces passes this check but trims to an
        // empty string, which isValid also rejects.
        if (!TextUtils.isEmpty(aesKey)) {
            mAESKey = aesKey.trim();
        }
        if (!TextUtils.isEmpty(aesIv)) {
            mAESIV = aesIv.trim();
        }
        if (!TextUtils.isEmpty(md5Key)) {
            mMD5Key = md5Key.trim();
        }
    }

    public WkAnalyticsConfig(Application application, String appId, String aesKey, String aesIv, String md5Key, String channelId) {
        // The channel is stored exactly as given, without the trimming the keys get.
        this(application, appId, aesKey, aesIv, md5Key);
        mChannelId = channelId;
    }

    /**
     * Checks run in a fixed order and stop at the first missing value, logging its name. The app
     * id and channel may be absent here if ConfigUtils supplies them, but the AES key, AES IV and
     * MD5 key have no fallback.
     */
    boolean isValid() {
        if (TextUtils.isEmpty(mAppId) && TextUtils.isEmpty(ConfigUtils.getAppId(mApplication))) {
            Log.e("WkAnalyticsAgent", "Invalid config appId is empty");
            return false;
        }
        if (TextUtils.isEmpty(mChannelId) && TextUtils.isEmpty(ConfigUtils.getChannelId(mApplication))) {
            Log.e("WkAnalyticsAgent", "Invalid config channel is empty");
            return false;
        }
        if (TextUtils.isEmpty(mAESKey)) {
            Log.e("WkAnalyticsAgent", "Invalid config aesKey is empty");
            return false;
        }
        if (TextUtils.isEmpty(mAESIV)) {
            Log.e("WkAnalyticsAgent", "Invalid config aesIv is empty");
            return false;
        }
        if (TextUtils.isEmpty(mMD5Key)) {
            Log.e("WkAnalyticsAgent", "Invalid config md5Key is empty");
            return false;
        }
        return true;
    }
}
