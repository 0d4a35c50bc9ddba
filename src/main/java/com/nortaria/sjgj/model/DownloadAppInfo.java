/*
 * Describes one downloadable app and builds itself from JSON. The String overload parses text and
 * hands the result to the JSONObject overload, which copies each present key into a fresh
 * instance. The getters and setters only expose the seven fields; decoding and defaults happen
 * only during deserialization.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;
import java.net.URLDecoder;

import module.base.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

// apk包下载信息
public class DownloadAppInfo implements Serializable {

	private static final long serialVersionUID = -3588355876249609235L;

	private String appName;// 应用名称
	private String appDownloadUrl;// 应用apk包下载地址
	private long appSize;// 应用尺寸
	private String pkgName;
	private String versionName;// 版本名称
	/**
	 * Kept as text: deserialize copies versionCode with optString, so it is never parsed as a
	 * number.
	 */
	private String versionCode;// 版本号
	private String appIconUrl;// 应用图标

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	public void setAppDownloadUrl(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public static DownloadAppInfo deserialize(String str) throws JSONException {
		// Null or empty text returns null without parsing; malformed text makes the JSONObject
		// constructor throw JSONException.
		if (null != str && !str.isEmpty()) {
			return deserialize(new JSONObject(str));
		}
		return null;
	}

	public static DownloadAppInfo deserialize(JSONObject jobj)
			throws JSONException {
		DownloadAppInfo info = null;
		// A null reference, JSONObject.NULL or an object with no keys yields null rather than an
		// empty instance.
		if (null != jobj && jobj != JSONObject.NULL && jobj.length() > 0) {
			info = new DownloadAppInfo();
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// leaves the field null.
			if (!jobj.isNull("appName")) {
				info.appName = jobj.optString("appName", null);
				if (!StringUtil.isEmpty(info.appName)) {
					// URL-decoded so percent escapes become characters, e.g. "My%20App" becomes
					// "My App"; a plus sign also becomes a space.
					info.appName = URLDecoder.decode(info.appName);
				}
			}
			if (!jobj.isNull("appDownloadUrl"))
				info.appDownloadUrl = jobj.optString("appDownloadUrl", null);
			if (!jobj.isNull("pkgName"))
				info.pkgName = jobj.optString("pkgName", null);
			// The JSON key is appIcon, while the field is appIconUrl.
			if (!jobj.isNull("appIcon"))
				info.appIconUrl = jobj.optString("appIcon", null);
			if (!jobj.isNull("versionName"))
				info.versionName = jobj.optString("versionName", null);
			if (!jobj.isNull("versionCode"))
				info.versionCode = jobj.optString("versionCode", null);
			// optLong gives 0 when appSize is missing or not numeric, so such input reads as size
			// 0 instead of failing.
			info.appSize = jobj.optLong("appSize");
		}
		return info;
	}
}
