package cn.melvalia.security.live.common;

import android.os.Environment;

/** The live SDK's folders. */
public class DirConstants {

    /** Where upgrade packages are downloaded (ends with '/'). */
    public static final String DIR_UPGRADE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/melvalia/upgrade/";
}
