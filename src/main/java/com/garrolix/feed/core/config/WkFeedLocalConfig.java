/*
 * Singleton adapter that presents the shared local configuration through the BLConfig interface.
 * Each accessor fetches WkLocalConfig.getInstance() and forwards its arguments, returning the
 * result unchanged. The deprecated getConfig-style methods forward to WkLocalConfig's own older
 * accessors. This class keeps no configuration state of its own.
 */
package com.garrolix.feed.core.config;

import android.content.Context;

import com.garrolix.core.WkLocalConfig;

import java.util.Set;

import org.belvodor.core.BLConfig;
import org.belvodor.msg.MsgApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class WkFeedLocalConfig implements BLConfig {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static WkFeedLocalConfig instance;

	/**
	 * The context is accepted but not stored or used.
	 */
	private WkFeedLocalConfig(Context context) {
	}

    @Deprecated
	public String getConfig(String key) {
		return WkLocalConfig.getInstance().getConfig(key);
	}

    @Deprecated
	public String getConfig(String key,String defaultValue) {
		return WkLocalConfig.getInstance().getConfig(key, defaultValue);
	}

    @Deprecated
	public boolean getBooleanConfig(String key) {
		return WkLocalConfig.getInstance().getBooleanConfig(key);
	}

    /**
     * Unlike the one-argument overload, this forwards to getBoolean rather than getBooleanConfig.
     */
    @Deprecated
	public boolean getBooleanConfig(String key,boolean defaultValue) {
		return WkLocalConfig.getInstance().getBoolean(key, defaultValue);
	}

    @Deprecated
	public int getIntegerConfig(String key, int defaultValue) {
		return WkLocalConfig.getInstance().getIntegerConfig(key, defaultValue);
	}

	public static WkFeedLocalConfig getInstance() {
		if (instance == null) {
			// The application context from MsgApplication is passed in, although the constructor
			// ignores it.
			instance = new WkFeedLocalConfig(MsgApplication.getAppContext());
		}
		return instance;
	}

    /**
     * getDcHost and getAppHost read the same "host" key, so they return the same value.
     */
    @Deprecated
	public static String getDcHost() {
		return getInstance().getConfig("host");
	}

    @Deprecated
	public static String getAppHost() {
		return getInstance().getConfig("host");
	}

	@Override
	public boolean commit() {
		return WkLocalConfig.getInstance().commit();
	}

	@Override
	public boolean contains(String key) {
		return WkLocalConfig.getInstance().contains(key);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return WkLocalConfig.getInstance().getBoolean(key, defaultValue);
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		return WkLocalConfig.getInstance().getFloat(key, defaultValue);
	}

	@Override
	public int getInt(String key, int defaultValue) {
		return WkLocalConfig.getInstance().getInt(key, defaultValue);
	}

	@Override
	public JSONObject getJSONObject(String key) {
		return WkLocalConfig.getInstance().getJSONObject(key);
	}

	@Override
	public long getLong(String key, long defaultValue) {
		return WkLocalConfig.getInstance().getLong(key, defaultValue);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return WkLocalConfig.getInstance().getString(key, defaultValue);
	}

	@Override
	public boolean setBoolean(String key, boolean value) {
		return WkLocalConfig.getInstance().setBoolean(key, value);
	}

	@Override
	public boolean setFloat(String key, float value) {
		return WkLocalConfig.getInstance().setFloat(key, value);
	}

	@Override
	public boolean setInt(String key, int value) {
		return WkLocalConfig.getInstance().setInt(key, value);
	}

	@Override
	public boolean setJSONObject(String key, JSONObject value) {
		return WkLocalConfig.getInstance().setJSONObject(key, value);
	}

	@Override
	public boolean setLong(String key, long value) {
		return WkLocalConfig.getInstance().setLong(key, value);
	}

	@Override
	public boolean setString(String key, String value) {
		return WkLocalConfig.getInstance().setString(key, value);
	}

	/**
	 * Returns the set that WkLocalConfig returns; no copy is made here.
	 */
	@Override
	public Set<String> keySet() {
		return WkLocalConfig.getInstance().keySet();
	}

	@Override
	public boolean clear() {
		return WkLocalConfig.getInstance().clear();
	}

	@Override
	public Object remove(String key) {
		return WkLocalConfig.getInstance().remove(key);
	}

	@Override
	public JSONArray getJSONArray(String key) {
		return WkLocalConfig.getInstance().getJSONArray(key);
	}

	@Override
	public boolean setJSONArray(String key, JSONArray value) {
		return WkLocalConfig.getInstance().setJSONArray(key, value);
	}

}
