package org.belvodor.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;

/** A key/value configuration store. */
public interface BLConfig {
    boolean commit();

    boolean contains(String key);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    JSONObject getJSONObject(String key);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    boolean setBoolean(String key, boolean value);

    boolean setFloat(String key, float value);

    boolean setInt(String key, int value);

    boolean setJSONObject(String key, JSONObject value);

    boolean setLong(String key, long value);

    boolean setString(String key, String value);

    Set<String> keySet();

    boolean clear();

    Object remove(String key);

    JSONArray getJSONArray(String key);

    boolean setJSONArray(String key, JSONArray value);
}
