/*
 * Singleton adapter that presents the remote configuration through BLConfig. Each accessor calls
 * WkRemoteConfig.getInstance() and forwards its arguments and result unchanged. The private
 * constructor is the only place that passes a context to WkRemoteConfig.getInstance. An instance
 * of this class exists only after that constructor has run, so that call always comes before any
 * forwarding through this wrapper. onTerminate and asynUpdate pass their requests straight
 * through.
 */
package com.garrolix.feed.core.config;

import android.content.Context;

import com.garrolix.core.WkRemoteConfig;

import java.util.Set;

import org.belvodor.core.BLConfig;
import org.belvodor.msg.MsgApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class WkFeedOnlineConfig implements BLConfig {
	/**
	 * Built on the first getInstance call, using the application context from MsgApplication, and
	 * reused after that.
	 */
	private static WkFeedOnlineConfig instance;

	public static WkFeedOnlineConfig getInstance() {
		if (instance == null) {
			instance = new WkFeedOnlineConfig(MsgApplication.getAppContext());
		}
		return instance;
	}

	private WkFeedOnlineConfig(Context context) {
		// The returned object is discarded; later methods fetch WkRemoteConfig again through the
		// no-argument getInstance.
		WkRemoteConfig.getInstance(context);
	}

	public void onTerminate() {
		WkRemoteConfig.getInstance().onTerminate();
	}

	public void asynUpdate(boolean silent) {
		// The silent flag is passed through unchanged; its effect is decided inside
		// WkRemoteConfig.
		WkRemoteConfig.getInstance().asynUpdate(silent);
	}

	@Override
	public boolean commit() {
		return WkRemoteConfig.getInstance().commit();
	}

	@Override
	public boolean contains(String key) {
		return WkRemoteConfig.getInstance().contains(key);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return WkRemoteConfig.getInstance().getBoolean(key, defaultValue);
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		return WkRemoteConfig.getInstance().getFloat(key, defaultValue);
	}

	@Override
	public int getInt(String key, int defaultValue) {
		return WkRemoteConfig.getInstance().getInt(key, defaultValue);
	}

	@Override
	public JSONObject getJSONObject(String key) {
		return WkRemoteConfig.getInstance().getJSONObject(key);
	}

	@Override
	public long getLong(String key, long defaultValue) {
		return WkRemoteConfig.getInstance().getLong(key, defaultValue);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return WkRemoteConfig.getInstance().getString(key, defaultValue);
	}

	@Override
	public boolean setBoolean(String key, boolean value) {
		return WkRemoteConfig.getInstance().setBoolean(key, value);
	}

	@Override
	public boolean setFloat(String key, float value) {
		return WkRemoteConfig.getInstance().setFloat(key, value);
	}

	@Override
	public boolean setInt(String key, int value) {
		return WkRemoteConfig.getInstance().setInt(key, value);
	}

	@Override
	public boolean setJSONObject(String key, JSONObject value) {
		return WkRemoteConfig.getInstance().setJSONObject(key, value);
	}

	@Override
	public boolean setLong(String key, long value) {
		return WkRemoteConfig.getInstance().setLong(key, value);
	}

	@Override
	public boolean setString(String key, String value) {
		return WkRemoteConfig.getInstance().setString(key, value);
	}

	@Override
	public Set<String> keySet() {
		return WkRemoteConfig.getInstance().keySet();
	}

	@Override
	public boolean clear() {
		return WkRemoteConfig.getInstance().clear();
	}

	@Override
	public Object remove(String key) {
		return WkRemoteConfig.getInstance().remove(key);
	}

	@Override
	public JSONArray getJSONArray(String key) {
		return WkRemoteConfig.getInstance().getJSONArray(key);
	}

	@Override
	public boolean setJSONArray(String key, JSONArray value) {
		return WkRemoteConfig.getInstance().setJSONArray(key, value);
	}
}
