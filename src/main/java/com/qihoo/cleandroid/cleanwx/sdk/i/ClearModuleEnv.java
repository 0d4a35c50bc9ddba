/*
 * Module type codes passed as moduleType to CleanWXSDK.getClearModule.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

public class ClearModuleEnv {

    /**
     * 微信模块
     */
    public static final int MODULE_TYPE_WX = 0;

    /**
     * QQ模块
     */
    public static final int MODULE_TYPE_QQ = 1;
}
