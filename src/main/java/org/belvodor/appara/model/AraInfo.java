package org.belvodor.appara.model;

import java.io.File;

/** A loaded plugin (ara): its package, version and file. */
public class AraInfo {
    private final String mPackageName;
    private final int mVersionCode;
    private final File mFile;

    public AraInfo(String packageName, int versionCode, File file) {
        mPackageName = packageName;
        mVersionCode = versionCode;
        mFile = file;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public File getFile() {
        return mFile;
    }

    @Override
    public String toString() {
        return mPackageName + "-" + mVersionCode;
    }
}
