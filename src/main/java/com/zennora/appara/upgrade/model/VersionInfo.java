/*
 * Reads and writes a small Java properties file that records app version, patch version, patch
 * MD5, gray value and UUID. read returns null when the file is missing or unreadable, or when
 * either integer field is absent or not a number. write overwrites the file and logs failures
 * instead of throwing, so callers cannot tell whether it succeeded. The string fields are optional
 * in both directions.
 */
package com.zennora.appara.upgrade.model;

import com.zennora.appara.upgrade.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.belvodor.core.BLLog;

public class VersionInfo {

    private static final String APP_VERSION = "app";
    private static final String CURRENT_VERSION = "patch";
    private static final String CURRENT_MD5 = "md5";
    private static final String GRAY_VALUE = "gray";
    private static final String UUID_VALUE = "uuid";

    public int mPatchVersion;
    public String mAppVersion;
    public String mPatchMd5;
    public String mUUID;
    public int mGrayValue;

    public static VersionInfo read(String path) {
        return read(new File(path));
    }

    public static VersionInfo read(File file) {
        VersionInfo v = null;
        FileInputStream fin = null;
        Properties prop = new Properties();
        try {
            v = new VersionInfo();
            // A missing file raises FileNotFoundException, a subclass of IOException, so read
            // returns null.
            fin = new FileInputStream(file);
            prop.load(fin);
            v.mUUID = prop.getProperty(UUID_VALUE);
            v.mAppVersion = prop.getProperty(APP_VERSION);
            // A missing "gray" or "patch" key passes null to parseInt, which throws
            // NumberFormatException and makes the whole read return null.
            v.mGrayValue = Integer.parseInt(prop.getProperty(GRAY_VALUE));
            v.mPatchVersion = Integer.parseInt(prop.getProperty(CURRENT_VERSION));
            v.mPatchMd5 = prop.getProperty(CURRENT_MD5);
        } catch (IOException e) {
            BLLog.e("readVersionProperty exception:" + e);
            v = null;
        } catch (NumberFormatException e) {
            BLLog.e("readVersionProperty exception:" + e);
            v = null;
        } finally {
            Utils.closeQuietly(fin);
        }
        return v;
    }

    public static void write(VersionInfo v, String path) {
        write(v, new File(path));
    }

    public static void write(VersionInfo v, File file) {
        BLLog.d("updateVersionProperty file path:" + file + " , appVersion: " + v.mAppVersion
                + " , patchVersion:" + v.mPatchVersion + " , patchMd5:" + v.mPatchMd5
                + " , grayValue:" + v.mGrayValue + " , uuid:" + v.mUUID);
        Properties prop = new Properties();
        prop.put(CURRENT_VERSION, String.valueOf(v.mPatchVersion));
        // Properties rejects null values, so optional strings are only stored when they are set.
        if (v.mPatchMd5 != null) {
            prop.put(CURRENT_MD5, v.mPatchMd5);
        }
        prop.put(GRAY_VALUE, String.valueOf(v.mGrayValue));
        if (v.mAppVersion != null) {
            prop.put(APP_VERSION, v.mAppVersion);
        }
        if (v.mUUID != null) {
            prop.put(UUID_VALUE, v.mUUID);
        }

        FileOutputStream fout = null;
        try {
            // false truncates the file, so any keys not written here are lost.
            fout = new FileOutputStream(file, false);
            // The header comment always reports the old version as 0, whatever the file held
            // before.
            prop.store(fout, "from old version:" + 0 + " to new version:" + v.mPatchVersion);
        } catch (IOException e) {
            BLLog.e(e);
        } finally {
            Utils.closeQuietly(fout);
        }
    }
}
