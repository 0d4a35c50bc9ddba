package com.nortaria.sjgj.download;

import android.content.Context;

import com.nortaria.sjgj.download.model.DownloadManager;

/**
 * Access to the app's download manager.
 */
public class DownloadService {

    public static DownloadManager getDownloadManager(Context context) {
        return DownloadManager.getInstance(context);
    }
}
