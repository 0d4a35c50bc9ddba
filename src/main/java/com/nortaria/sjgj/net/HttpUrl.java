/*
 * Central table of server endpoints and of request and report type codes. Each URL constant picks
 * a test or a production address from AppDebug.ENV_DEBUG when the class is initialized, and that
 * choice then holds unless a field is reassigned. Several URL fields are not final and can be
 * reassigned at runtime, unlike the final ones.
 */
package com.nortaria.sjgj.net;

import com.nortaria.sjgj.common.AppDebug;

public class HttpUrl {

    /**
     * The ternary runs once during class initialization, so every reader sees the same address for
     * the life of the process.
     */
    public final static String URL_APP_API =
            AppDebug.ENV_DEBUG
                    ?"http://wifi30beta.appcorp.example/app/fa.sec"
                    :"http://app.appcorp.example/app/fa.sec";

    // update check
    public static final String API_APP_UPDATE = "00600101";

    /**
     * Follows the same test-or-production pattern as URL_APP_API, chosen once at class
     * initialization.
     */
    public final static String URL_DC_API =
            AppDebug.ENV_DEBUG
                    ?"http://wifi3abeta.appcorp.example/alps/fa.sec"
                    :"http://dc.appcorp.example/dc/fa.sec";

    /**
     * A format template with three %s slots, filled in the order pkg, t, extdata; String.format
     * with fewer than three arguments throws MissingFormatArgumentException.
     */
    public final static String URL_OPEN_POINT_API =
            AppDebug.ENV_DEBUG
                    ? "http://203.0.113.10/athena?pkg=%s&t=%s&extdata=%s"
                    : "http://o.adhub.example/athena?pkg=%s&t=%s&extdata=%s";

    /**
     * Like API_APP_UPDATE, an eight-character code string rather than a URL.
     */
    public static final String API_SYSTEM_CONFIG = "00100101";

    public final static String URL_NEW_APP_CONFIG =
            AppDebug.ENV_DEBUG
                    ?"https://api-test.phoneguard.example/mkcfgcenter/api/byversion.json"
                    :"https://api.phoneguard.example/mkcfgcenter/api/byversion.json";

    /**
     * A fixed address with no placeholders, unlike URL_OPEN_POINT_API.
     */
    public static final String URL_AD_LIST =
            AppDebug.ENV_DEBUG
                    ?"http://203.0.113.20/content"
                    :"http://obs.adhub.example/content";

    /**
     * Not final, unlike the URL constants above, so any code can reassign it at runtime; the same
     * goes for URL_GET_MP, URL_UPLOAD_PUSH, URL_UPLOAD_AL and URL_MAIN_LIST_CONFIG.
     */
    public static String URL_GAME_BOX_MAIN =
            AppDebug.ENV_DEBUG
                    ?"http://h5back.gamebox.example/index_new.html"
                    :"http://guanjia.gamebox.example/";


    public static String URL_GET_MP =
            AppDebug.ENV_DEBUG
                    ?"https://api-test.phoneguard.example/mm-test/api/device.json"
                    :"https://api.phoneguard.example/mm/api/device.json";

    public static String URL_UPLOAD_PUSH =
            AppDebug.ENV_DEBUG
                    ?"https://api-test.phoneguard.example/pushservice/api/dyncpush.json"
                    :"https://api.phoneguard.example/pushservice/api/dyncpush.json";

    public static String URL_UPLOAD_AL =
            AppDebug.ENV_DEBUG
                    ?"https://api-test.phoneguard.example/mm/api/viruslib.json"
                    :"https://api.phoneguard.example/mm/api/viruslib.json";

    // mainListConfig
    public static String URL_MAIN_LIST_CONFIG =
            AppDebug.ENV_DEBUG
                    ?"https://api-test.phoneguard.example/mkcfgcenter/api/toolboxaes.json"
                    :"https://api.phoneguard.example/mkcfgcenter/api/toolboxaes.json";

    /**
     * Final again, so this address is fixed once the class is initialized.
     */
    public final static String URL_GET_APPS_UPDATE =
            AppDebug.ENV_DEBUG
                    ?"https://api-test.phoneguard.example/appdownload/api/appinfo.json"
                    :"https://api.phoneguard.example/appdownload/api/appinfo.json";

    // MK打点

    public static final String DEFAULT_BS_DC_TYPE_DE = "005129";
    // contacts
    public static final String DEFAULT_CONTACTS_DC_TYPE_DE = "005092";
    // default call log
    public static final String DEFAULT_CALL_LOG_DC_TYPE_DE = "005093";
    // 启动页广告
    public static final String SPLASH_AD_DC_TYPE = "005128";

    // app start
    public static final String MK_APP_START = "005110";
    // open点
    public static final String MK_CHECK_POINT = "005111";
    // 应用列表
    public static final String MK_USER_APP_LIST = "005112";
    // 清理了多少内存
    public static final String MK_CLEANED_SIZE = "005113";
    // 病毒库列表
    public static final String MK_VIRUS_LIB_LIST = "005114";
    // 用户配置
    public static final String MK_USER_CONFIG = "005115";
    // 意见反馈
    public static final String MK_FEED_BACK = "005116";
    // 权限管理
    public static final String MK_PERMISSION_MANAGER = "005117";
    // 拦截记录列表
    public static final String MK_INTERCEPT_LIST = "005118";
    // 流量消耗排行
    public static final String MK_TRAFFIC_CONSUME_RANK = "005119";
    // 流量调整
    public static final String MK_TRAFFIC_ADJUST = "005120";
    // 通讯录入库状态
    public static final String MK_CONTACTS_REPORT_STATUS = "005121";
    // 快捷方式点击
    public static final String MK_SHORT_CUT_CLICK = "005122";
    // 主模块到次级模块点打点
    public static final String MK_MAIN_TO_SUB = "005123";
    // 游戏盒子点击
    public static final String MK_GAME_BOX_INFO = "005124";
    // 专项清理
    public static final String MK_SPECIAL_CLEAN = "005125";
    // 专项清理已被清理列表
    public static final String MK_CLEANED_TRASH_LIST = "005126";
    // 记录是否第一次安装
    public static final String MK_FIRST_INSTALL = "005130";
    //判断手机是否正常被推送动态内容
    public static final String MK_TRACK_DY_PUSH = "005131";
    // 打点进程保护信息
    public static final String MK_DM_REPORT = "005133";
    /**
     * Same six-character form as the other MK_ codes above.
     */
    public static final String MK_PRIVACY_PROTECT = "005135";


    /**
     * Not switched on ENV_DEBUG, so test and production builds both use this address.
     */
    public static final String URL_FAQ = "https://mk.appcorp.example/html/faq.html";

    /**
     * Also the same in both builds, whatever the value of ENV_DEBUG.
     */
    public static final String URL_TEST_SWITCH_STATUS = "http://10.241.11.121:10089/bg_msg";
}
