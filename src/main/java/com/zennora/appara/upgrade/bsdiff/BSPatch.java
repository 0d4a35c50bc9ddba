package com.zennora.appara.upgrade.bsdiff;

import com.zennora.appara.upgrade.utils.Utils;

import io.sigpipe.jbsdiff.Patch;

import org.belvodor.core.BLLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Applies a bsdiff (BSDIFF40) patch to a base file, through the jbsdiff library. */
public class BSPatch {

    public static final int RETURN_SUCCESS = 1;
    public static final int RETURN_DIFF_FILE_ERR = 2;
    public static final int RETURN_OLD_FILE_ERR = 3;
    public static final int RETURN_NEW_FILE_ERR = 4;

    /**
     * Writes the base patched by the patch into target; returns RETURN_SUCCESS, or the code of the input
     * that failed (a partial target is deleted).
     */
    public static int patchFast(InputStream base, InputStream patch, File target) {
        byte[] old;
        byte[] diff;
        try {
            old = readAll(base);
        } catch (Exception e) {
            BLLog.e(e);
            return RETURN_OLD_FILE_ERR;
        }
        try {
            diff = readAll(patch);
        } catch (Exception e) {
            BLLog.e(e);
            return RETURN_DIFF_FILE_ERR;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Patch.patch(old, diff, out);
        } catch (Exception e) {
            BLLog.e(e);
            return RETURN_DIFF_FILE_ERR;
        }
        OutputStream fout = null;
        try {
            fout = new FileOutputStream(target);
            out.writeTo(fout);
            return RETURN_SUCCESS;
        } catch (Exception e) {
            BLLog.e(e);
            Utils.closeQuietly(fout);
            fout = null;
            target.delete();
            return RETURN_NEW_FILE_ERR;
        } finally {
            Utils.closeQuietly(fout);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
