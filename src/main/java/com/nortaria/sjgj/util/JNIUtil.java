/*
 * Loads the native library when the class is initialised, and the constructor copies ids, AES key
 * and IV, MD5 and SDK codes from native getters into static AppConstants fields. Each new instance
 * overwrites the values using the flags current at that moment.
 */
package com.nortaria.sjgj.util;

import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.constants.AppConstants;

public class JNIUtil {

    static {
        // A missing library throws UnsatisfiedLinkError and class initialisation fails, so no
        // constructor runs.
        System.loadLibrary("mkcommon");
    }

    /**
     * The first four follow ENV_DEBUG, the _FEED copies always load non-debug values, and the SDK
     * codes follow THIRD_ENV_DEBUG.
     */
    public JNIUtil() {
        AppConstants.APPID = readAppId(AppDebug.ENV_DEBUG);
        AppConstants.AES_IV = readAesIv(AppDebug.ENV_DEBUG);
        AppConstants.AES_KEY = readAesKey(AppDebug.ENV_DEBUG);
        AppConstants.MD5 = readMd5(AppDebug.ENV_DEBUG);
        AppConstants.APPID_FEED = readAppId(false);
        AppConstants.AES_IV_FEED = readAesIv(false);
        AppConstants.AES_KEY_FEED = readAesKey(false);
        AppConstants.MD5_FEED = readMd5(false);
        AppConstants.CLEAR_SDK_AUTH_CODE = readClearSdkAuthCode(AppDebug.THIRD_ENV_DEBUG);
        AppConstants.HIP_SDK_AUTH_CODE = readHipSdkAuthCode(AppDebug.THIRD_ENV_DEBUG);
        AppConstants.UMENG_APP_KEY = readUmengAppKey(AppDebug.THIRD_ENV_DEBUG);
        AppConstants.WK_WIFI_KEY = readWkWifiKey();
    }

    private String readAppId(boolean debug) {
        return getAppId(debug);
    }

    private String readMd5(boolean debug) {
        return getMD5(debug);
    }

    private String readAesKey(boolean debug) {
        return getAESKey(debug);
    }

    private String readAesIv(boolean debug) {
        return getAESIV(debug);
    }

    private String readClearSdkAuthCode(boolean debug) {
        return getClearSDKAuthCode(debug);
    }

    private String readHipSdkAuthCode(boolean debug) {
        return getHipSDKAuthCode(debug);
    }

    private String readUmengAppKey(boolean debug) {
        return getUmengAppKey(debug);
    }

    private String readWkWifiKey() {
        return getWKWifiKey();
    }

    private native void init(String cpu, String phoneType, int apiVersion);

    /**
     * JNI binds these natives by package, class and method name, so moving or renaming them breaks
     * the link at first call.
     */
    private native String getAppId(boolean debug);

    private native String getMD5(boolean debug);

    private native String getAESKey(boolean debug);

    private native String getAESIV(boolean debug);

    private native String getClearSDKAuthCode(boolean debug);

    private native String getHipSDKAuthCode(boolean debug);

    private native String getUmengAppKey(boolean debug);

    private native String getWKWifiKey();
}
