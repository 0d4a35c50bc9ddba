/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): byte counts as text.
 */
package com.qihoo.cleandroid.sdk.utils;

import java.util.Locale;

public class FormatUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** {number, unit}, e.g. 1572864 gives {"1.50", "MB"}; below 1 KB the number has no decimals. */
    public static String[] getFormatSizeSource(long size) {
        if (size < 0) {
            size = 0;
        }
        if (size < 1024) {
            return new String[]{String.valueOf(size), UNITS[0]};
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%.2f", value), UNITS[unit]};
    }

    public static String formatTrashSize(long size) {
        String[] parts = getFormatSizeSource(size);
        return parts[0] + parts[1];
    }
}
