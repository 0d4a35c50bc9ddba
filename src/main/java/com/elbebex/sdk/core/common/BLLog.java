package com.elbebex.sdk.core.common;

/** The SDK's log: the framework's log under the SDK's package (same levels and formats). */
public class BLLog extends org.belvodor.core.BLLog {
}
