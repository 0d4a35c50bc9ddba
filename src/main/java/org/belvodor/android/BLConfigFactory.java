package org.belvodor.android;

import org.belvodor.core.BLConfig;
import org.belvodor.core.BLPropertyConfig;

import java.io.File;

/** Makes configuration stores. */
public class BLConfigFactory {

    /** A config kept in the properties file (read now, written by commit()). */
    public static BLConfig getProperty(File file) {
        return new BLPropertyConfig(file);
    }
}
