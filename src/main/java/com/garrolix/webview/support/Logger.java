package com.garrolix.webview.support;

import org.belvodor.core.BLLog;

/**
 * Debug log lines tagged with the class that writes them.
 */
public class Logger {
    private final String tag;

    public Logger(Class<?> cls) {
        tag = cls.getSimpleName();
    }

    public void d(String msg) {
        BLLog.d(tag + ": " + msg);
    }
}
