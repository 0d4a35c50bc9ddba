/*
 * Gives the SDK named or default Android SharedPreferences through two methods that stand in for
 * Context calls.
 */
package com.qihoo.blockdroid.sdk.i;

import android.content.SharedPreferences;

public interface ISharedPreferences {

    /**
     * android.content.Context中相关方法的集合
     */
    SharedPreferences getSharedPreferences(String name);


    SharedPreferences getDefaultSharedPreferences();
}
