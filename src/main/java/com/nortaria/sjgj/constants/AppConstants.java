/*
 * Holds the WeChat package name, age and size limits for WeChat file scanning, and string
 * settings. Every field except PKG_MM is non-final, so code can reassign it at run time.
 */
package com.nortaria.sjgj.constants;

public class AppConstants {

    public static final String PKG_MM = "com.tencent.mm";

    /**
     * 微信扫描：一周内的视频
     */
    public static long VIDEO_DATE = 604800000L;

    /**
     * 30 days × 86,400,000 ms.
     */
    public static long PIC_DATE = 2592000000L;// 一个月

    /**
     * 微信扫描：十天内的音频
     */
    public static long AUDIO_DATE = 864000000L;

    /**
     * 微信扫描：单个文件某一时期超过此值，才加入显示列表=100M
     */
    public static long WX_MAX_SIZE_ALERT = 104857600L;

    public static String APPID = "";

    public static String MD5 = "";

    public static String AES_KEY = "";

    public static String AES_IV = "";

    public static String APPID_FEED = "";

    public static String MD5_FEED = "";

    public static String AES_KEY_FEED = "";

    public static String AES_IV_FEED = "";

    public static String CLEAR_SDK_AUTH_CODE = "";

    public static String HIP_SDK_AUTH_CODE = "";

    public static String UMENG_APP_KEY = "";

    public static String WK_WIFI_KEY = "";
}
