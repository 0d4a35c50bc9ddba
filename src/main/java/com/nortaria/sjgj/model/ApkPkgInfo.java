/*
 * Holds the display name, icon, package name, version name and code, and file size read for one
 * APK package, as public fields set by callers.
 */
package com.nortaria.sjgj.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

// apk包信息
public class ApkPkgInfo implements Serializable {

	private static final long serialVersionUID = -6878865375802275791L;

	public String appName;
	public Drawable icon;
	public String pkgName;
	public String versionName;
	public int versionCode;
	public long fileSize;
}
