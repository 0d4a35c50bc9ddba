/*
 * Stand-in for the outside messaging-app clean SDK (not served by any registry): loads the SDK's
 * native library. The stand-in needs none.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

public interface INativeLoader {
    void loadLibrary(String name);
}
