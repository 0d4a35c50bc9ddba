package com.garrolix.feed.refresh.api;

/** The footer a RefreshLayout shows while it loads more. */
public interface RefreshFooter {
}
