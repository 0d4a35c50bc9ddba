/*
 * Turns bytes into lowercase hex, two characters per byte with the high nibble first; null input
 * gives null.
 */
package com.qihoo360.util.digest;

public class HexUtils {
    private static final char cs[] = "0123456789abcdef".toCharArray();

    public static String toHexString(byte b[]) {
        if (b != null) {
            StringBuilder sb = new StringBuilder(2 * b.length);
            for (int i = 0; i < b.length; i++) {
                // The mask strips sign extension: byte 0xAB is -85, -85 >> 4 is -6, and -6 & 0xf
                // is 10, which picks 'a'.
                sb.append(cs[b[i] >> 4 & 0xf]);
                sb.append(cs[b[i] & 0xf]);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

}
