/*
 * Copies a file, or the rest of an input stream, into a target file, and reports success as a
 * boolean instead of throwing. copyFile opens the source, passes the stream to copyStream and
 * closes it afterwards. copyStream writes the target and tries to delete it whenever any step
 * fails, so a false result does not leave a partial file.
 */
package com.qihoo360.util.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {

    /**
     * A null or missing source returns false without touching the target.
     */
    public static boolean copyFile(File from, File to) {
        boolean copied = false;
        if (from != null && from.exists()) {
            InputStream is = null;
            try {
                is = new FileInputStream(from);
                copied = copyStream(is, to);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return copied;
    }

    /**
     * Does not close the input stream; the caller owns it. If the target has no parent path,
     * getParentFile returns null, and the exception that follows ends in false.
     */
    public static boolean copyStream(InputStream is, File to) {
        OutputStream os = null;
        boolean copied = false;
        try {
            // A missing parent directory is created. Otherwise an existing target is removed
            // before writing.
            if (!to.getParentFile().exists()) {
                to.getParentFile().mkdirs();
            } else if (to.exists()) {
                to.delete();
            }
            os = new FileOutputStream(to);
            byte buff[] = new byte[4096];
            int len = 0;
            // Stops only at end of stream, when read returns -1.
            while((len = is.read(buff)) >= 0) {
                os.write(buff, 0, len);
            }
            copied = true;
        } catch (Exception ex) {
        } finally {
            if (os != null) {
                // a failed flush or close counts as a failed copy
                try {
                    os.flush();
                } catch (Exception e) {
                    copied = false;
                }
                try {
                    os.close();
                } catch (Exception e) {
                    copied = false;
                }
            }
        }

        if (!copied) {
            to.delete();
        }
        return copied;
    }

}
