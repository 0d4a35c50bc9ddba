/*
 * Path constants for the app's working folder on external storage and the files under it: backups,
 * update APKs, icon caches, downloads, splash images and properties files.
 */
package com.nortaria.sjgj.common;

import android.os.Environment;

public class DirConstant {
    /**
     * Resolved once at class load from the external storage root. The leading dot makes it a
     * hidden folder, and every absolute path below builds on it.
     */
    public static final String DIR_WORK = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.wifihubpro/";
    public static final String DIR_BACK_UP = DIR_WORK + "backup/";
    /**
     * Relative to the storage root, unlike the absolute paths around it; it names the same folder
     * as DIR_UPDATE_APP.
     */
    public static final String DIR_REL_UPDATE_APP = ".wifihubpro/apk";
    public static final String DIR_UPDATE_APP = DIR_WORK + "apk/";												// 升级apk
    public static final String DIR_ICON_APP_CACHE = DIR_WORK + "app/";												//  应用icon等缓存
    public static final String DIR_ICON_NOTIFY = DIR_WORK + "notify/";										//  通知栏icon等缓存

    public static final String WIFI_APK_TEMP_NAME = "wifi.apk";
    public static final String WIFI_APK_TEMP_NAME_1 = WIFI_APK_TEMP_NAME + ".temp";
    public static final String PATH_WIFI_TEMP_NAME = DIR_UPDATE_APP + WIFI_APK_TEMP_NAME;                          // 升级apk缓存路径
    public static final String PATH_WIFI_TEMP_NAME_1 = DIR_UPDATE_APP + WIFI_APK_TEMP_NAME_1;                          // 升级apk缓存路径
    public static final String SQSJGJ_APK_NAME_SUFFIX = "wifihub_%s.apk";
    /**
     * A format pattern, not a ready path: String.format(PATH_SQSJGJ_APK, "x") yields
     * DIR_UPDATE_APP + "wifihub_x.apk".
     */
    public static final String PATH_SQSJGJ_APK = DIR_UPDATE_APP + SQSJGJ_APK_NAME_SUFFIX;                                                    // 升级apk下载保存路径

    /**
     * 下载首页管理apk路径
     */
    public static final String PATH_DOWNLOAD_MANAGER = DIR_WORK + "download/";

    /**
     * 启动界面图片下载保存路径
     */
    public static final String PATH_DOWNLOAD_SPLASH = DIR_WORK + "download/splash/";

    public static final String PATH_APP_CONFIG = DIR_WORK + "config.properties";                              // 应用配置
    public static final String PATH_APP_FUNC_STATUS_CONFIG = DIR_WORK + "app_func_status.properties";                              // 功能开关缓存文件
    public static final String PATH_DEBUG_APP_CONFIG = DIR_WORK + "debug_config.properties";							// debug 配置
}
