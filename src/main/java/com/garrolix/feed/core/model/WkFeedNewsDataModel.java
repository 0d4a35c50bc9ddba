package com.garrolix.feed.core.model;

/** What a processed news response gives the loader: its count of items (-1 = the load failed). */
public class WkFeedNewsDataModel {
    private final int count;

    public WkFeedNewsDataModel(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
