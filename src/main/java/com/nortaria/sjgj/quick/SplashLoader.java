package com.nortaria.sjgj.quick;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.service.HubService;

import java.io.File;

import alnezo.PluginCollector;

/**
 * The start-up work the splash waits for: the app's work folders off the main thread, then the app's
 * background service and the plugin framework (its plugin list and stat agent: nothing else starts it) on the
 * main thread.
 */
public class SplashLoader {

    public SplashLoader loadOnBackgroundThread(Context context) {
        for (String dir : new String[]{DirConstant.DIR_WORK, DirConstant.DIR_UPDATE_APP, DirConstant.PATH_DOWNLOAD_SPLASH}) {
            new File(dir).mkdirs();
        }
        return this;
    }

    public void loadOnMainThread(Application application) {
        Intent intent = new Intent(application, HubService.class);
        intent.putExtra("from", "splash");
        application.startService(intent);
        PluginCollector.init(application);
    }
}
