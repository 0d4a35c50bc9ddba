package com.elbebex.sdk.core.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashUtil {

    /** Upper-case hex MD5 of the bytes, or null when MD5 is unavailable. */
    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    public static String md5(String text) {
        return text == null ? null : md5(text.getBytes(StandardCharsets.UTF_8));
    }
}
