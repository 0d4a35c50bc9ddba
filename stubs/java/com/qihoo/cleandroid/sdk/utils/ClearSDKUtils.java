/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): entry point of the app
 * junk cleaner.
 */
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.appclear.IClearApp;
import com.qihoo.cleandroid.sdk.trashclear.AppClearImpl;

public class ClearSDKUtils {

    public static IClearApp getClearAppImpl(Context context) {
        return new AppClearImpl(context);
    }
}
