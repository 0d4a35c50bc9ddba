package com.nortaria.sjgj.qihoo360;

import android.content.Context;

import java.io.File;

/**
 * Prepares the deep-scan engine's folder (files/deepscan, where it reads its definitions) before the
 * scan service is bound.
 */
public class ConfigLoader {

    private final Context mContext;

    public ConfigLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    /** True when the engine's folder exists. */
    public boolean load() {
        File dir = new File(mContext.getFilesDir(), "deepscan");
        return dir.isDirectory() || dir.mkdirs();
    }
}
