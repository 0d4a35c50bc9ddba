package com.garrolix.webview.js.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer of a bridge call to the page: code 0 for success, 1 for an error, with its data.
 */
public class InvokeResult {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;

    private final int code;
    private final Object data;

    public InvokeResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("data", data);
        return map;
    }
}
