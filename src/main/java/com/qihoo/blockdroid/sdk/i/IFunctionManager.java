/*
 * Looks up a feature object by its Class key and returns Object, so callers must cast the result.
 */
package com.qihoo.blockdroid.sdk.i;

public interface IFunctionManager {

    Object query(Class<?> clazz);
}
