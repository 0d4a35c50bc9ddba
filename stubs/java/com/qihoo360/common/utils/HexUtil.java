/* Stand-in for the outside SDK's hex helper (not served): upper-case hex of bytes, "" for null. */
package com.qihoo360.common.utils;

public class HexUtil {

    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
