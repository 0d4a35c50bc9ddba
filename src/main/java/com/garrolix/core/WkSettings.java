package com.garrolix.core;

import android.content.Context;

import org.belvodor.android.BLSettings;

/** The account and app-start values of the app, kept in the settings file "wk_user". */
public class WkSettings {

    public static final String FILE = "wk_user";

    public static String getOpenId(Context context) {
        return BLSettings.getStringValue(context, FILE, "openId", "");
    }

    public static String getUHID(Context context, String def) {
        return BLSettings.getStringValue(context, FILE, "uhid", def);
    }

    public static String getUserAvatar(Context context) {
        return BLSettings.getStringValue(context, FILE, "avatar", "");
    }

    public static String getNickName(Context context) {
        return BLSettings.getStringValue(context, FILE, "nickName", "");
    }

    public static String getMobileNumber(Context context) {
        return BLSettings.getStringValue(context, FILE, "mobile", "");
    }

    public static String getUserToken(Context context) {
        return BLSettings.getStringValue(context, FILE, "userToken", "");
    }

    public static void setUserInfo(Context context, String uhid, String openId, String avatar, String nickName,
                                   String mobile, String token) {
        BLSettings.setStringValue(context, FILE, "uhid", uhid);
        BLSettings.setStringValue(context, FILE, "openId", openId);
        BLSettings.setStringValue(context, FILE, "avatar", avatar);
        BLSettings.setStringValue(context, FILE, "nickName", nickName);
        BLSettings.setStringValue(context, FILE, "mobile", mobile);
        BLSettings.setStringValue(context, FILE, "userToken", token);
    }

    public static void setSessionId(String sessionId) {
        BLSettings.setStringValue(null, FILE, "sessionId", sessionId);
    }

    public static String getInitChannel(Context context, String def) {
        return BLSettings.getStringValue(context, FILE, "initChannel", def);
    }

    public static void setInitChannel(Context context, String channel) {
        BLSettings.setStringValue(context, FILE, "initChannel", channel);
    }

    public static long getLongValue(String key, long def) {
        return BLSettings.getLongValue(null, FILE, key, def);
    }

    public static void setLongValue(String key, long value) {
        BLSettings.setLongValue(null, FILE, key, value);
    }
}
