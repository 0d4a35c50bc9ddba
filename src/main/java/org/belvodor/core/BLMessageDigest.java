package org.belvodor.core;

import com.qihoo360.util.digest.HexUtils;
import com.qihoo360.util.digest.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Digests as upper-case hex strings (the app's Md5Util underneath). */
public class BLMessageDigest {

    public static String md5(String text) {
        return text == null ? null : toUpper(Md5Util.md5Hex(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** The file's MD5, or null when it can't be read. */
    public static String md5(File file) {
        return file == null || !file.isFile() ? null : toUpper(HexUtils.toHexString(Md5Util.md5OfFile(file)));
    }

    public static String toHex(byte[] bytes) {
        return toUpper(HexUtils.toHexString(bytes));
    }

    private static String toUpper(String hex) {
        return hex == null ? null : hex.toUpperCase(Locale.US);
    }
}
