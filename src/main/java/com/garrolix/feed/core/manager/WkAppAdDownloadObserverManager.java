package com.garrolix.feed.core.manager;

import android.database.ContentObserver;

import org.belvodor.msg.MsgApplication;

import java.util.ArrayList;
import java.util.List;

/** The observers of app-ad downloads; they are unregistered when the feed goes away. */
public class WkAppAdDownloadObserverManager {
    private static WkAppAdDownloadObserverManager sInstance;
    private final List<ContentObserver> observers = new ArrayList<>();

    public static synchronized WkAppAdDownloadObserverManager getInstance() {
        if (sInstance == null) {
            sInstance = new WkAppAdDownloadObserverManager();
        }
        return sInstance;
    }

    public void onDestroy() {
        for (ContentObserver observer : observers) {
            MsgApplication.getAppContext().getContentResolver().unregisterContentObserver(observer);
        }
        observers.clear();
    }
}
