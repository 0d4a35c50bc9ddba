package com.garrolix.feed.core.manager;

import android.os.AsyncTask;

import com.garrolix.feed.core.WkFeedHttp;

/** Fire-and-forget GET of a tracking URL. */
public class WkFeedDcHttpGetTask extends AsyncTask<String, Integer, Integer> {
    private final String url;

    public WkFeedDcHttpGetTask(String url) {
        this.url = url;
    }

    @Override
    protected Integer doInBackground(String... args) {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        WkFeedHttp http = new WkFeedHttp(url);
        http.setTimeout(15000, 15000);
        return http.get().isEmpty() ? 0 : 1;
    }
}
