package com.garrolix.core.constant;

/** Base of the request parameter name constants. */
public class WkParams {
}
