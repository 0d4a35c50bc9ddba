package com.qihoo.blockdroid.sdk;

import com.qihoo.blockdroid.sdk.i.ICallApp;

import alnezo.CallAppImpl;

/**
 * Stand-in for the call-blocking SDK's entry point (outside SDK, not served by any registry).
 * The SDK hands its callers the ICallApp that the host app implements: here the project's own
 * alnezo.CallAppImpl.
 */
public class QHSDKContext {

    public static ICallApp getCallApp() {
        return CallAppImpl.getInstance();
    }
}
