package cn.melvalia.security.live.net.security;

import com.qihoo360.util.digest.Md5Util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** MD5 of a text (UTF-8) as lower-case hex, through the app's Md5Util. */
public class MD5Utils {

    public static String toMD5(String text) {
        return Md5Util.md5Hex(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }
}
