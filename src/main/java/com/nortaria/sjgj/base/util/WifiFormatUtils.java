package com.nortaria.sjgj.base.util;

import com.qihoo.cleandroid.sdk.utils.FormatUtils;

/**
 * Byte counts as text, the same way the clean SDK writes them (FormatUtils).
 */
public class WifiFormatUtils {

    /** e.g. 1572864 gives "1.50MB". */
    public static String formatTrashSize(long size) {
        return FormatUtils.formatTrashSize(size);
    }

    /** {number, unit}, e.g. {"1.50", "MB"}. */
    public static String[] getFormatSizeSource(long size) {
        return FormatUtils.getFormatSizeSource(size);
    }
}
