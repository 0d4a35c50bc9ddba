package com.qihoo.blockdroid.sdk;

/**
 * Stand-in for the call-blocking SDK's SMS query result (outside SDK): only a return type of
 * ISmsApp, which nothing calls.
 */
public class BlockSmsSdkResult {
}
