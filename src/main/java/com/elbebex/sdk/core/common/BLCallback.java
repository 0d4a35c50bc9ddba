package com.elbebex.sdk.core.common;

/** The SDK's result callback: the framework's BLCallback (1 success, 0 failure, 2 cancel, 3 progress). */
public interface BLCallback extends org.belvodor.core.BLCallback {
}
