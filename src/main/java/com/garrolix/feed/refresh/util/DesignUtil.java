/*
 * An empty public class with no fields, methods or constructors.
 */
package com.garrolix.feed.refresh.util;

public class DesignUtil {
}
