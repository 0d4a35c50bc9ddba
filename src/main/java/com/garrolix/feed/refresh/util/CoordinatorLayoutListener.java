/*
 * Declares a callback with one method, update, taking two boolean flags.
 */
package com.garrolix.feed.refresh.util;

//刷新时listlayout监听
public interface CoordinatorLayoutListener {
    void update(boolean show, boolean flag);
}
