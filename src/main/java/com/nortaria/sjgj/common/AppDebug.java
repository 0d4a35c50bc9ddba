package com.nortaria.sjgj.common;

/**
 * Debug switches. DEVELOPER_MODE is a compile-time constant that javac inlines into the classes
 * using it, while the other flags are mutable statics that any code can reassign.
 */
public class AppDebug {
    /**
     * 开发者调试模式
     */
    public static final boolean DEVELOPER_MODE = false;

    public static boolean NET_DEBUG = true;
    public static boolean DEBUG_LOG = true;
    public static boolean THIRD_ENV_DEBUG = true;
    public static boolean TIME_LIMIT_DEBUG = false;
    public static boolean ENV_DEBUG = true;

    //调试权限弹框
    public static boolean SHOW_PERMISSION_DLG = false;
}
