/*
 * Adds a Throwable overload that, when the inherited mLevel is at most 4, renders the full stack
 * trace to a string and logs it.
 */
package com.garrolix.webview.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.belvodor.core.BLLog;

public class WebViewLog extends BLLog {
    public static void e(Throwable e) {
        if (4 >= mLevel) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            e.printStackTrace(pw);
            e(sw.toString());
        }
    }
}
