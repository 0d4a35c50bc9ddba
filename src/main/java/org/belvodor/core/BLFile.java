package org.belvodor.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/** File helpers. */
public class BLFile {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Copies the stream into out and closes both; false on any error. */
    public static boolean copy(InputStream in, OutputStream out) {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            BLLog.e(e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** Copies a file through channels; false on any error. */
    public static boolean channelCopy(File src, File dst) {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileChannel in = new FileInputStream(src).getChannel();
             FileChannel out = new FileOutputStream(dst).getChannel()) {
            long size = in.size();
            for (long pos = 0; pos < size; ) {
                pos += in.transferTo(pos, size - pos, out);
            }
            return true;
        } catch (Exception e) {
            BLLog.e(e);
            return false;
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ignored) {
        }
    }
}
