/*
 * Stand-in for the outside messaging-app clean SDK (not served by any registry): holder of the
 * native loader.
 */
package com.qihoo360.mobilesafe.opti.mmclean;

import com.qihoo.cleandroid.cleanwx.sdk.i.INativeLoader;

public class MMCleanNativeImpl {
    public static INativeLoader nativeLoader;
}
