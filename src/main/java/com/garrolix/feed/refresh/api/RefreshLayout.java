package com.garrolix.feed.refresh.api;

/** A layout that refreshes its content when pulled down. */
public interface RefreshLayout {
    void setRefreshing(boolean refreshing);

    boolean isRefreshing();
}
