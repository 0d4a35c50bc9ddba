package com.garrolix.feed.request.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.garrolix.feed.core.WkFeedHttp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches a news page ahead of the tap (on Wi-Fi), so the page is known to be reachable and served
 * from the HTTP cache; remembers which pages were fetched.
 */
public class NewsPreloadTask extends AsyncTask<Void, Void, Boolean> {
    private static final Set<String> sPreloaded = Collections.synchronizedSet(new HashSet<String>());

    private final String url;
    private final boolean force;

    public NewsPreloadTask(String url, boolean force) {
        this.url = url;
        this.force = force;
    }

    public static boolean isPreloaded(String url) {
        return url != null && sPreloaded.contains(url);
    }

    /** An image of a news page: its URL ends with a picture extension. */
    public static boolean isNewsImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")
                || path.endsWith(".gif") || path.endsWith(".webp");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (TextUtils.isEmpty(url) || (!force && isPreloaded(url))) {
            return false;
        }
        boolean ok = !new WkFeedHttp(url).get().isEmpty();
        if (ok) {
            sPreloaded.add(url);
        }
        return ok;
    }
}
