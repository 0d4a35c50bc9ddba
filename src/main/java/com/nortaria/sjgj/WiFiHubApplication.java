package com.nortaria.sjgj;

import android.content.Context;

import com.nortaria.sjgj.base.BaseApplication;

/** The app's Application (the manifest names it). */
public class WiFiHubApplication extends BaseApplication {

    public static Context getContext() {
        return getAppContext();
    }
}
