package com.garrolix.feed.core.util;

/** Marks helpers that read platform values above the minimum API level. */
public interface HighLevelParam {
}
