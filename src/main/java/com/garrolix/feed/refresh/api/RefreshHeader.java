package com.garrolix.feed.refresh.api;

/** The header a RefreshLayout shows while it refreshes. */
public interface RefreshHeader {
    void setAutoMode(boolean auto);
}
