package cn.melvalia.security.live.net.security;

import java.security.MessageDigest;

/** MD5 as lower-case hex. */
public class MD5Utils {

    public static String toMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
