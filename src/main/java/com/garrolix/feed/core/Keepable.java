package com.garrolix.feed.core;

/** Marks classes whose field names are a wire format (Gson), so they keep them. */
public interface Keepable {
}
