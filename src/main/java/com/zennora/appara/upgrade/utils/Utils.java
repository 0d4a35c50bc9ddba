package com.zennora.appara.upgrade.utils;

import java.io.Closeable;

/** Small helpers of the upgrade package. */
public class Utils {

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
