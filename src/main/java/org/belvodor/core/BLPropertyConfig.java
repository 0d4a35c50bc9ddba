package org.belvodor.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Set;

/**
 * A BLConfig kept in a properties file: values are stored as text (JSON as its text) and written back
 * by commit().
 */
public class BLPropertyConfig implements BLConfig {

    private final File mFile;
    private final Properties mProps = new Properties();

    public BLPropertyConfig(File file) {
        mFile = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                mProps.load(in);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
    }

    @Override
    public synchronized boolean commit() {
        File parent = mFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(mFile)) {
            mProps.store(out, null);
            return true;
        } catch (Exception e) {
            BLLog.e(e);
            return false;
        }
    }

    @Override
    public synchronized boolean contains(String key) {
        return mProps.containsKey(key);
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        return mProps.getProperty(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String v = getString(key, null);
        return v == null ? defaultValue : Boolean.parseBoolean(v.trim());
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        try {
            String v = getString(key, null);
            return v == null ? defaultValue : Float.parseFloat(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            String v = getString(key, null);
            return v == null ? defaultValue : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        try {
            String v = getString(key, null);
            return v == null ? defaultValue : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public JSONObject getJSONObject(String key) {
        String v = getString(key, null);
        try {
            return v == null ? null : new JSONObject(v);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public JSONArray getJSONArray(String key) {
        String v = getString(key, null);
        try {
            return v == null ? null : new JSONArray(v);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public synchronized boolean setString(String key, String value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            mProps.remove(key);
        } else {
            mProps.setProperty(key, value);
        }
        return true;
    }

    @Override
    public boolean setBoolean(String key, boolean value) {
        return setString(key, String.valueOf(value));
    }

    @Override
    public boolean setFloat(String key, float value) {
        return setString(key, String.valueOf(value));
    }

    @Override
    public boolean setInt(String key, int value) {
        return setString(key, String.valueOf(value));
    }

    @Override
    public boolean setLong(String key, long value) {
        return setString(key, String.valueOf(value));
    }

    @Override
    public boolean setJSONObject(String key, JSONObject value) {
        return setString(key, value == null ? null : value.toString());
    }

    @Override
    public boolean setJSONArray(String key, JSONArray value) {
        return setString(key, value == null ? null : value.toString());
    }

    @Override
    public synchronized Set<String> keySet() {
        return mProps.stringPropertyNames();
    }

    @Override
    public synchronized boolean clear() {
        mProps.clear();
        return true;
    }

    @Override
    public synchronized Object remove(String key) {
        return mProps.remove(key);
    }
}
