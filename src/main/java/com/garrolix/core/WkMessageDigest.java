package com.garrolix.core;

import org.belvodor.core.BLMessageDigest;

import java.util.Map;
import java.util.TreeMap;

/** Request signatures: the MD5 of the parameter values in key order, followed by the key. */
public class WkMessageDigest {

    public static String sign(Map<String, String> params, String md5Key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null) {
                sb.append(e.getValue());
            }
        }
        sb.append(md5Key == null ? "" : md5Key);
        return BLMessageDigest.md5(sb.toString());
    }
}
