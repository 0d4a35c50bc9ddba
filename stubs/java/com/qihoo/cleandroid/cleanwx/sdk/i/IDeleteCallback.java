/*
 * Stand-in for the outside messaging-app clean SDK (not served by any registry): delete callbacks.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

public interface IDeleteCallback {
    void onStart();

    /** Bytes deleted. */
    void onFinish(long cleanedSize);
}
