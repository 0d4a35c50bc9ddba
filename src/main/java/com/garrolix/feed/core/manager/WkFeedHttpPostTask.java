package com.garrolix.feed.core.manager;

import android.os.AsyncTask;

import com.garrolix.feed.core.WkFeedHttp;

import org.belvodor.core.BLCallback;

import java.util.HashMap;

/**
 * Posts a form in the background and hands the body to the callback on the main thread:
 * reason 1 with a non-empty body, else 0.
 */
public class WkFeedHttpPostTask extends AsyncTask<String, Integer, Integer> {
    private final String url;
    private final HashMap<String, String> params;
    private BLCallback callback;
    private String result;

    public WkFeedHttpPostTask(String url, HashMap<String, String> params, BLCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(String... args) {
        WkFeedHttp http = new WkFeedHttp(url);
        http.setTimeout(15000, 15000);
        result = http.postMap(params);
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
