package com.nortaria.sjgj.base.util;

/**
 * String helpers.
 */
public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A time of day written "H:mm" (e.g. "23:00", "7:00") as {hour, minute}; null when it isn't
     * one.
     */
    public static int[] formatDate2Int(String time) {
        if (isEmpty(time)) {
            return null;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return null;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return null;
            }
            return new int[]{hour, minute};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
