/*
 * Groups the message codes as constants: string codes for feature entries (6001–6013 and 6999),
 * string codes for pages (2401–2423), and int codes for how a message is shown or handled
 * (1001–1007 and 1901). The class holds no state or logic, so callers compare these values against
 * codes carried by a message.
 */
package com.nortaria.sjgj.common;

/**
 * 消息格式类型
 */
public class MessageType {
    /**
     * Feature codes run from 6001 to 6013 with no gaps and no repeats, but they are declared out
     * of numeric order, so a new entry needs a code no constant here already uses.
     */
    public static final String FREE_WIFI = "6010";// 免费wifi
    public static final String CLEAN_SPEED_UP = "6001";// 垃圾清理加速站
    public static final String DEEP_CLEAN = "6011";// 深度清理
    public static final String SECURITY_CHECK = "6002";// 安全检测
    public static final String SOFT_MANAGEMENT = "6003";// 软件管理
    public static final String VIP_USER_CHECK = "6013";// VIP用户检查
    public static final String HIP_MAIN = "6004";// 流氓插件
    public static final String WX_CLEAN = "6005";// 微信专清
    public static final String QQ_CLEAN = "6012";// QQ专清
    public static final String SHORTCUT_CENTER = "6006";// 快捷方式大全
    public static final String RED_PACKET = "6007";// 抢红包
    public static final String TRAFFIC_MONITOR = "6008";// 流量监控
    public static final String NOTIFICATION_CLEAN = "6009";// 通知栏清理

    /**
     * 6999 sits apart from the 6001–6013 run of feature codes.
     */
    public static final String ADD_WHITE_KEYWORD = "6999";// 添加白名单
    /**
     * Page codes run from 2401 to 2423 with no gaps and no repeats; declaration order differs from
     * numeric order (2412 follows 2414, 2418 precedes 2417), so look a code up by value, not by
     * position.
     */
    public static final String PAGE_APP_MAIN = "2401";// 应用大全
    public static final String PAGE_CLEAN_MAIN = "2402";// 清理页面
    public static final String PAGE_SECURITY_PROTECTION_MAIN = "2403";// 安全防护
    public static final String PAGE_FREE_WIFI_MAIN = "2404";// 免费wifi
    public static final String PAGE_RED_PACKET_MAIN = "2405";// 抢红包
    public static final String PAGE_TRAFFIC_MONITOR_MAIN = "2406";// 流量监控
    public static final String PAGE_SOFT_MANAGMENT_MAIN = "2407";// 软件管理
    public static final String PAGE_SHORTCUT_CENTER_MAIN = "2408";// 快捷方式大全
    public static final String PAGE_HIP_MAIN = "2409";// 流氓插件
    public static final String PAGE_PERMISSION_MANAGMENT_MAIN = "2410";// 权限管理大全
    public static final String PAGE_MESSAGE_CENTER_MAIN = "2411";// 消息中心
    public static final String PAGE_NOTIFICATION_CLEAN_MAIN = "2413";// 通知栏清理
    public static final String PAGE_ONE_KEY_MAIN = "2414";// 一键清理
    public static final String PAGE_FEEDBACK_MAIN = "2412";// 反馈页面
    public static final String PAGE_INNER_BROWSER = "2415";// 应用内置浏览模块
    public static final String PAGE_DEEP_CLEAN = "2416";// 深度清理
    public static final String PAGE_WX_CLEAN = "2418";// 微信专清
    public static final String PAGE_GAME_BOX = "2417";// 游戏盒子
    public static final String PAGE_VIP_USER = "2419";// VIP用户
    public static final String PAGE_QQ_CLEAN = "2420";// QQ专清
    public static final String PAGE_FLOAT_WINDOW_PERMISSION = "2421";// 悬浮窗权限管理
    public static final String PAGE_WIFI_SDK = "2422";// WIFI SDK
    public static final String PAGE_DEVICE_MONITOR = "2423";//设备信息监控

    /**
     * These are ints, unlike the string codes above, so they compare with == rather than equals;
     * 1001 to 1007 form one contiguous run.
     */
    public static final int APP_FUNC_CALL = 1006;// app功能调用
    public static final int APP_CALL_UPDATE = 1007;// app更新提醒
    public static final int ICON = 1003;// Icon展示
    public static final int APP_REBOOT = 1005;// App重启
    public static final int AD = 1001;// 通知栏广告
    public static final int TEXT = 1002;// text展示
    public static final int APP_INTERN = 1004;// 应用内模块跳转
    /**
     * 1901 lies outside the 1001–1007 run.
     */
    public static final int APP_CHECK_SWITCH_STATUS = 1901;//内部消息检查item状态
}
