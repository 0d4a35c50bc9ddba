package com.garrolix.browser;

import com.garrolix.feed.core.model.WkFeedNewsItemModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The news items of the pages opened since the last page opened from the feed, by news id.
 */
public class WkNewsInfoRecorder {
    private static final Map<String, WkFeedNewsItemModel> sNews = new HashMap<>();

    public static synchronized void record(WkFeedNewsItemModel model) {
        if (model != null && model.getId() != null) {
            sNews.put(model.getId(), model);
        }
    }

    public static synchronized void clear() {
        sNews.clear();
    }
}
