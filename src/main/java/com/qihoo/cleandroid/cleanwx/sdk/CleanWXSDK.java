/*
 * Static entry point for the cleanup module. init stores the language, auth code and debug flag in
 * static fields, and getClearModule and getLanguage read them later, so init must run first. Each
 * getClearModule call checks the stored code with AuthCodeVerifier before it builds a new
 * ClearModuleImpl. setNativeLoader installs one loader in a static field that every module shares.
 */
package com.qihoo.cleandroid.cleanwx.sdk;

import android.content.Context;

import cleanwx.sdk.AuthCodeVerifier;
import cleanwx.sdk.ClearModuleImpl;

import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.INativeLoader;
import com.qihoo360.mobilesafe.opti.mmclean.MMCleanNativeImpl;

public final class CleanWXSDK {

    public static boolean DEBUG = false;
    private static String language = null;
    private static String authCode = null;

    /**
     * A later call overwrites all three statics, including DEBUG.
     */
    public static void init(String language, String authCode, boolean debugFlag) {
        CleanWXSDK.language = language;
        CleanWXSDK.authCode = authCode;
        CleanWXSDK.DEBUG = debugFlag;
    }

    public static IClearModule getClearModule(Context context, int moduleType) {
        // 0: invalid code, 2: expired code
        int authResult = AuthCodeVerifier.verify(context, authCode);
        // Result 0 means an invalid code and 2 means an expired one, and both throw
        // SecurityException. Any other result, for example 1, goes on to create the module.
        if (authResult == 0) {
            throw new SecurityException("cleanwx_sdk authorization code error, please set right authorization code");
        } else if (2 == authResult) {
            throw new SecurityException("cleanwx_sdk authorization code out of date ");
        }
        return new ClearModuleImpl(context, moduleType);
    }

    public static String getLanguage() {
        return language;
    }

    public static void setNativeLoader(INativeLoader loader) {
        // A null loader is rejected here, so the shared static field is never set to null by this
        // method.
        if (loader == null) {
            throw new NullPointerException("native loader can not be null");
        }
        MMCleanNativeImpl.nativeLoader = loader;
    }
}
