package com.garrolix.feed.core.model;

/** What a processed news response gives the loader: its count (-1 = failed) and the response. */
public class WkFeedNewsDataModel {
    private final int count;
    private final WkFeedNewsModel newsModel;

    public WkFeedNewsDataModel(int count, WkFeedNewsModel newsModel) {
        this.count = count;
        this.newsModel = newsModel;
    }

    public int getCount() {
        return count;
    }

    public WkFeedNewsModel getNewsModel() {
        return newsModel;
    }
}
