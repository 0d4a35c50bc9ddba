package com.garrolix.core.content;

/** Base of the intent action and extra name constants. */
public class WkIntent {
}
