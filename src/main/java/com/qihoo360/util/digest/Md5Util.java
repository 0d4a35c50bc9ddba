/*
 * Computes MD5 digests of a stream or a file by reading 1024-byte chunks, returning either the 16
 * raw bytes or lowercase hex through HexUtils. Any exception, such as a missing file, is swallowed
 * and gives null.
 */
package com.qihoo360.util.digest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * Closing the buffering wrapper also closes the caller's stream, so the stream cannot be
     * reused afterwards.
     */
    public static String md5Hex(InputStream is) {
        BufferedInputStream bis = null;
        byte result[] = null;
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(is);
            byte tmp[] = new byte[1024];
            int len;
            while ((len = bis.read(tmp)) != -1) {
                e.update(tmp, 0, len);
            }
            result = e.digest();
        } catch (Exception e) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
        return result == null ? null : HexUtils.toHexString(result);
    }

    /**
     * Takes a file path, not the text to hash.
     */
    public static String md5HexOfFile(String input) {
        byte[] result = md5OfPath(input);
        return result == null ? null : HexUtils.toHexString(result);
    }

    public static byte[] md5OfFile(File file) {
        byte result[] = null;
        BufferedInputStream bis = null;
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(file));
            byte tmp[] = new byte[1024];
            int len;
            while ((len = bis.read(tmp)) != -1) {
                e.update(tmp, 0, len);
            }
            // The stream is closed before the digest is taken. The finally block closes it a
            // second time, which has no further effect.
            bis.close();
            result = e.digest();
        } catch (Exception e) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public static byte[] md5OfPath(String path) {
        return md5OfFile(new File(path));
    }

}
