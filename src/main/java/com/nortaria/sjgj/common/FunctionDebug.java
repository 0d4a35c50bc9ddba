/*
 * Global feature switches read across the app. Most are public static non-final booleans that code
 * can reassign at runtime; RED_PACKET_OPEN and NOTIFY_CLEAN are final and fixed at build time.
 */
package com.nortaria.sjgj.common;

/**
 * 功能调试类
 */
public class FunctionDebug {
    /**
     * The flags from here to UNINSTALL_CLEANED_WINDOW all default to on, while many of the
     * documented ones further down default to off.
     */
    public static boolean SHORT_CUT_CLEAN = true;

    public static boolean TRAFFIC_WINDOW_SHOW = true;

    public static boolean UPLOAD_OJ = true;// OJ上报是否可用

    public static boolean NOTIFICATION_SHOW = true;

    public static boolean FLOAT_WINDOW_SHOW = true;// 快捷方式悬浮窗是否可用

    public static boolean WIFI_KEY_SERVICE_START = true;

    public static boolean DOWNLOAD_MANAGER = true;// 下载管理开关

    /**
     * A static final constant with a literal initializer is inlined into every class that reads
     * it, so changing it needs those classes rebuilt, not just this one.
     */
    public static final boolean RED_PACKET_OPEN = true;                                        //红包去广告开关

    public static boolean WX_CLEAN = true;

    public static boolean WX_CLEAN_DIALOG = true;

    public static boolean UNINSTALL_CLEANED_WINDOW = true;// 应用商店卸载清扫通知弹框

    /***
     * 游戏盒子开关动态控制 默认 off
     */
    public static boolean GAME_BOX = false;

    /**
     * 广告墙开关
     */
    public static boolean AD_BOX = false;// off

    /**
     * 深度清理开关
     */
    public static boolean DEEP_CLEAN = true;// open

    /**
     * qq清理开关
     */
    public static boolean QQ_CLEAN = true;// open

    /**
     * 安装后一键评论
     */
    public static boolean COMMENT_APP = false;// off

    /**
     * 闪屏广告开关
     */
    public static boolean SPLASH_AD = false;// off

    /**
     * 闪屏广告打开链接开关
     */
    public static boolean SPLASH_OPEN_LINK = false;

    /**
     * 首百切开关
     */
    public static boolean WIFI_SDK = false; // off
    /**
     * 首百切开启调试设备
     */
    public static boolean NEED_DEBUG_DEVICE = false;// off

    /**
     * 动态快捷方式推送开启
     */
    public static boolean DYNAMIC_PUSH_OPEN = false;// off

    /**
     * 动态入口开启
     */
    public static boolean DYNAMIC_MENU_OPEN = false;// off

    /**
     *  一键root开关
     */
    public static boolean  MK_DC_OPEN = true;

    /**
     * 自定义权限管理本地流程开启
     */
    public static boolean ACC_AUTO_OPEN_PM = false;

    /**
     * 安装完成后更新应用开关
     */
    public static boolean INSTALL_APPS_UPDATE = false;

    /**
     * 新隐私保护功能开关
     */
    public static boolean PRIVACY_PROTECT = true;

    /**
     * 验证摄像头摄像
     */
    public static boolean PRIVACY_PROTECT_CAMERA_MS = true;

    /**
     * Final like RED_PACKET_OPEN, so it cannot be switched at runtime.
     */
    public static final boolean NOTIFY_CLEAN = true;

    /**
     * 开启资讯开关
     */
    public static boolean FEED_AD = false;
}
