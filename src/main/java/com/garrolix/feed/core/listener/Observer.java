package com.garrolix.feed.core.listener;

/**
 * Hears the outcome of a request: the parsed result, or null when the request failed.
 */
public interface Observer {
    void update(Object data);
}
