/*
 * String constants that name SDK settings; each constant's value is its own name in lower case, so
 * the strings are fixed and must not be renamed without updating whatever stores or compares them.
 */
package com.qihoo.blockdroid.sdk.i;

public class BlockOptionEnv {

    /**
     * SDK模式
     */
    public static final String SDK_MODE = "sdk_mode";

    /**
     * 设置查询SDK时，是否支持云查询功能
     */
    public static final String ACTIVE_SWITCH = "active_switch";

    /**
     * 设置sdk的数据文件目录
     */
    public static final String SDCARD_PATH = "sdcard_path";
    /**
     * 设置sdk的so文件所在的路径
     */
    public static final String LIB_PATH = "lib_path";
    /**
     * 设置产品型号CID
     */
    public static final String PRODUCT_CID = "product_cid";
    /**
     * 设置产品型号
     */
    public static final String PRODUCT_NAME = "product_name";

    /**
     * 设置so文件的名称
     */
    public static final String QCS_LIB_NAME = "qcs_lib_name";

    public static final String ABI_MODE = "abi_mode";


}
