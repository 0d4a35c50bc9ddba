package com.garrolix.feed.core.manager;

import android.os.AsyncTask;

import com.garrolix.feed.core.WkFeedHttp;

import org.belvodor.core.BLCallback;

/**
 * GETs a URL in the background and hands the body to the callback (if any) on the main thread:
 * reason 1 with a non-empty body, else 0.
 */
public class WkFeedHttpGetTask extends AsyncTask<String, Integer, Integer> {
    private final String url;
    private BLCallback callback;
    private final long timeout;
    private String result;

    public WkFeedHttpGetTask(String url) {
        this(url, null);
    }

    public WkFeedHttpGetTask(String url, BLCallback callback) {
        this(url, callback, 15000);
    }

    public WkFeedHttpGetTask(String url, BLCallback callback, long timeout) {
        this.url = url;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    protected Integer doInBackground(String... args) {
        WkFeedHttp http = new WkFeedHttp(url);
        http.setTimeout((int) timeout, (int) timeout);
        result = http.get();
        return result == null || result.isEmpty() ? 0 : 1;
    }

    @Override
    protected void onPostExecute(Integer reason) {
        if (callback != null) {
            callback.run(reason, null, result);
            callback = null;
        }
    }
}
