package com.nortaria.sjgj.common;

/**
 * Default values for app feature switches, plus the IV and key strings for open-platform
 * encryption.
 */
public class AppConfig {

    /**
     * The only non-final default here, so code can reassign it at runtime.
     */
    public static boolean TRAFFIC_DEFAULT_FLOAT_WINDOW = true;
    public static final boolean TRAFFIC_DEFAULT_NOTIFY_LS = false;
    public static final boolean NOTIFY_CLEAN_DEFAULT_STATUS = false;

    public static final boolean HIP_DEFAULT_STATUS = false;

    /**
     * 桌面快捷方式默认开关
     */
    public static final boolean SHORTCUT_DEFAULT_SWITCH_STATUS = true;


    //开放平台加密秘钥
    public static final String OPEN_POINT_IV = "YOUR_OPEN_POINT_IV";
    public static final String OPEN_POINT_KEY = "YOUR_OPEN_POINT_KEY";
}
