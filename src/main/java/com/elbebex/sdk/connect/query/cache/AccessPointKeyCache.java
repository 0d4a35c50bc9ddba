package com.elbebex.sdk.connect.query.cache;

import com.elbebex.sdk.connect.query.model.AccessPointKey;
import com.elbebex.sdk.core.model.WkAccessPoint;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The keys the queries found, by access point (SSID, BSSID and security). */
public class AccessPointKeyCache {

    private static final AccessPointKeyCache instance = new AccessPointKeyCache();

    private final Map<String, AccessPointKey> keys = new ConcurrentHashMap<String, AccessPointKey>();

    public static AccessPointKeyCache getInstance() {
        return instance;
    }

    private static String id(WkAccessPoint ap) {
        String bssid = ap.getBSSID() == null ? "" : ap.getBSSID().toLowerCase();
        return ap.getSSID() + "|" + bssid + "|" + ap.getSecurity();
    }

    public void put(AccessPointKey key) {
        keys.put(id(key), key);
    }

    public AccessPointKey getKey(WkAccessPoint ap) {
        return ap == null ? null : keys.get(id(ap));
    }

    public boolean containsKey(WkAccessPoint ap) {
        return getKey(ap) != null;
    }

    /** The cached entry for the key's access point (the key itself when it was never cached). */
    public AccessPointKey getKeyInfo(AccessPointKey key) {
        AccessPointKey cached = getKey(key);
        return cached != null ? cached : key;
    }

    public void clear() {
        keys.clear();
    }
}
