/*
 * Reads and writes one string, stored under the key appointment_download in the sdk_common private
 * settings, with an empty default when unset.
 */
package com.garrolix.webview.util;

import android.content.Context;

import org.belvodor.android.BLSettings;

public class WebViewSharedPreference extends BLSettings {

    public static String getAppointmentDownloadIds(Context context) {
        return getStringValuePrivate(context, "sdk_common", "appointment_download", "");
    }

    public static void setAppointmentDownloadIds(Context context, String s) {
        setStringValuePrivate(context, "sdk_common", "appointment_download", s);
    }
}
