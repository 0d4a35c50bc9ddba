/*
 * Parses an APK file name of the form "<package>-<version>.apk" into a package name and an integer
 * version. Names that do not match leave the item invalid rather than throwing.
 */
package com.zennora.appara.upgrade.model;

import java.io.File;

import org.belvodor.core.BLLog;

public class AraFileItem {

    private String mPackageName;
    private int mVersion;

    public AraFileItem(String fileName) {
        if (fileName != null) {
            if (fileName.endsWith(".apk")) {
                // Both searches use the last occurrence, so "com.a-b-130.apk" gives package
                // "com.a-b" and version 130.
                int index = fileName.lastIndexOf("-");
                int index2 = fileName.lastIndexOf(".");
                // index > 0 rejects names that start with '-', and index2 > index requires the '.'
                // of ".apk" to follow the dash.
                if (index > 0 && index2 > index) {
                    mPackageName = fileName.substring(0, index);
                    String versionStr = fileName.substring(index + 1, index2);
                    try {
                        mVersion = Integer.parseInt(versionStr);
                    } catch (NumberFormatException e) {
                        // A non-numeric version leaves mVersion at 0, which isValid rejects.
                        BLLog.e(e);
                    }
                }
            }
        }
    }

    public AraFileItem(File file) {
        this(file.getName());
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getVersion() {
        return mVersion;
    }

    public boolean isValid() {
        return mPackageName != null && mVersion > 0;
    }

    public String toString() {
        return String.format("pkg:%s ver:%s", mPackageName, mVersion);
    }
}
