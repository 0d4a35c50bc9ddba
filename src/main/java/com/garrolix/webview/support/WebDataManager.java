package com.garrolix.webview.support;

import android.content.Context;

/**
 * Directories of the web views' geolocation database, app cache and web databases.
 */
public class WebDataManager {

    public String getGeoDB(Context context) {
        return context.getDir("webview_geo", Context.MODE_PRIVATE).getPath();
    }

    public String getAppCache(Context context) {
        return context.getDir("webview_cache", Context.MODE_PRIVATE).getPath();
    }

    public String getWebDB(Context context) {
        return context.getDir("webview_db", Context.MODE_PRIVATE).getPath();
    }
}
