/*
 * Fetches an APK's URL, MD5 and version from remote config, or from built-in defaults, and
 * enqueues the file through a download wrapper into a folder on public external storage. Later it
 * checks the finished file's MD5 and signing certificate, then records its path for install.
 * Static fields hold the last fetched info and the last enqueued download id, so startDownload
 * must run before isDownloading can see a download; installIfDownloaded refetches info when the
 * field is empty. The accepted file path and the requested version live in the "wifi_key" shared
 * preferences, which the update, availability and install checks read back.
 */
package com.elbebex.sdk.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.elbebex.dmn.task.DownLoadWrapper;
import com.elbebex.dmn.task.DownLoadWrapper.DownloadQuery;
import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.config.ConfigManager2;
import com.elbebex.sdk.core.common.BLLog;
import com.elbebex.sdk.core.common.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONObject;

public class ApkDownloader {
	/**
	 * Set by startDownload, or lazily by installIfDownloaded; it supplies the expected MD5 for
	 * validation.
	 */
	private static DownloadInfo2 info;
	/**
	 * Stays -1 until enqueueDownload records an id; it is held only in memory and not persisted.
	 */
	private static long downloadId = -1;

	public static long getDownloadId() {
		return downloadId;
	}

	/**
	 * Always returns true. The version is saved before enqueueing, so getSavedDownloadVersion
	 * reflects the requested build even if the download never finishes.
	 */
	static boolean startDownload(Context context, boolean isWifi,
			boolean isSilent) {
		info = fetchDownloadInfo(context);
		saveDownloadVersion(info.version);
		startDownloadUrl(context, info.url, isWifi, isSilent);
		return true;
	}

	static boolean isDownloading() {
		// True only when an id has been recorded and the wrapper reports status 2 for that row.
		if (downloadId != -1 && isDownloadSuccessful(downloadId)) {
			return true;
		}
		return false;
	}

	/**
	 * Looks up the download row by id. Only status 8 with an existing file under the download
	 * folder leads to validation, and the title column is used as the file name there. The pass or
	 * fail result is handed to ApkInstallHelper.recordInstall; a missing or unfinished row returns
	 * false.
	 */
	static boolean installIfDownloaded(long downloadId) {
		boolean downloadFinish = false;
		Cursor cursor = getDownloadManager(WkApplication.getAppContext())
				.query(new DownloadQuery().byId(downloadId));
		if (cursor.moveToFirst()) {
			String filePath = cursor.getString(cursor
					.getColumnIndex("title"));
			int status = cursor.getInt(cursor
					.getColumnIndex("status"));
			if (status == 8) {
				File file = new File(
						Environment
								.getExternalStoragePublicDirectory(ensureDownloadDir()),
						filePath);
				if (file.exists()) {
					String qqfilePath = file.getAbsolutePath();
					// The static info is lost when the process restarts, so it is refetched to get
					// the expected MD5.
					if (info == null) {
						info = fetchDownloadInfo(WkApplication.getAppContext());
					}
					// A failed check deletes the file; a pass stores its path as the saved APK.
					downloadFinish = downloadAndValidate(qqfilePath, info.md5);
					ApkInstallHelper.recordInstall(
							WkApplication.getAppContext(), qqfilePath,
							downloadFinish);
				}
			}
		}
		cursor.close();
		return downloadFinish;
	}

	/**
	 * Probes the package manager for the fixed package name; NameNotFoundException means it is not
	 * installed.
	 */
	public static boolean isWifiLocatingInstalled() {
		try {
			WkApplication
					.getAppContext()
					.getPackageManager()
					.getApplicationInfo("com.snda.wifilocating", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	static boolean isUpdateNeeded() {
		DownloadInfo2 newest = fetchDownloadInfo(WkApplication.getAppContext());
		// Stays 0 only if no info came back; fetchDownloadInfo falls back to defaults rather than
		// returning null.
		long remoteVer = 0;
		if (newest != null) {
			remoteVer = newest.version;
		}

		// true when a saved package exists and is at least the configured version
		String localFilePath = getLocalApkPath();
		if (localFilePath != null) {
			long localVer = getSavedDownloadVersion();
			// Example: saved 3189 against remote 3189 gives true, while saved 3000 against remote
			// 3189 gives false.
			if (localVer >= remoteVer)
				return true;
		}
		return false;
	}

	public static boolean isLocalApkAvailable() {
		// Both conditions are required: the fixed package must be absent, and a saved path must
		// point at a file that still exists.
		return (!isWifiLocatingInstalled() && getLocalApkPath() != null);
	}

	/**
	 * A new wrapper is built on each call; none is cached.
	 */
	private static DownLoadWrapper getDownloadManager(Context c) {
		return new DownLoadWrapper(c);
	}

	/**
	 * wt picks the install source recorded by ApkInstallHelper: 1 when true, 2 otherwise.
	 */
	@SuppressWarnings("deprecation")
	private static long enqueueDownload(Context context, Uri uri,
			String filename, boolean wt, boolean isSilent) {
		if (wt) {
			ApkInstallHelper.setSource(1);
		} else {
			ApkInstallHelper.setSource(2);
		}
		DownLoadWrapper dlm = getDownloadManager(context);
		DownLoadWrapper.DownloadRequest request = new DownLoadWrapper.DownloadRequest(
				uri);

		// Only silent downloads set notification visibility, to value 2; other downloads keep the
		// wrapper's default.
		if (isSilent) {
			request.setNotificationVisibility(2);
		}
		request.setVisibleInDownloadsUi(false);
		request.setDestinationInExternalPublicDir(ensureDownloadDir(), filename);
		request.setAllowedOverRoaming(true);
		request.setAllowedOverMetered(true);
		// Stored in the static field so that isDownloading can poll this download later.
		downloadId = dlm.enqueue(request);
		return downloadId;
	}

	/**
	 * The comparison ignores case because computeMd5 returns upper-case hex. A null digest from a
	 * read failure never matches, and a null file or empty expected MD5 also fails.
	 */
	private static boolean validateDownload(File file, String fileMd5) {
		if (file != null && !TextUtils.isEmpty(fileMd5)) {
			String md5 = computeMd5(file);
			if (fileMd5.equalsIgnoreCase(md5)) {
				return true;
			} else {
				// invalid file
				BLLog.d("aaa " + "fileMd5:" + md5);
				BLLog.d("aaa " + "md5:" + fileMd5);
			}
		} else {
			BLLog.d("aaa " + "empty md5");
		}
		return false;
	}

	/**
	 * Streams the file in 1024-byte chunks instead of loading it whole; any exception leaves md5
	 * null.
	 */
	private static String computeMd5(File file) {
		InputStream inputStream = null;
		String md5 = null;
		try {
			inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			MessageDigest digester = MessageDigest.getInstance("MD5");
			// Read
			int bytes_read = 0;
			while (bytes_read != -1) {
				bytes_read = inputStream.read(buffer);
				// read can return 0 or -1. Only positive counts are hashed, and -1 ends the loop.
				if (bytes_read > 0) {
					digester.update(buffer, 0, bytes_read);
				}
			}
			md5 = toHex(digester.digest());
		} catch (Exception ex) {
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
		return md5;
	}

	/**
	 * Adding 0x100 forces three hex digits, so substring(1) keeps exactly two, including a leading
	 * zero. For example, byte 0x0A becomes 10a, then 0a. An MD5 digest yields 32 characters,
	 * upper-cased at the end.
	 */
	private static String toHex(byte[] bytes) {
		String result = "";
		int len = bytes.length;
		for (int i = 0; i < len; i++) {
			result += Integer.toString((bytes[i] & 0xff) + 0x100, 16)
					.substring(1);
		}
		return result.toUpperCase();
	}

	/**
	 * An empty path returns false without touching the disk. The MD5 is checked before the signing
	 * certificate; failing either one deletes the file so a bad download is not reused, and a
	 * failed delete is only logged.
	 */
	private static boolean validateDownload(String path, String md5) {
		boolean valid = false;
		if (!TextUtils.isEmpty(path)) {
			BLLog.d("aaa " + "return path " + path);
			File file = new File(path);
			if (!validateDownload(file, md5)) {
				BLLog.d("aaa " + "md5 incorrect");
				if (!file.delete()) {
					BLLog.d("file deleted failed!");
				}
			} else if (!verifySignature(WkApplication.getAppContext(), path)) {
				BLLog.d("aaa " + "invalid apk");
				if (!file.delete()) {
					BLLog.d("file deleted failed!");
				}
			} else {
				valid = true;
			}
		}
		return valid;
	}

	/**
	 * On success the path is persisted for install and for getLocalApkPath.
	 */
	private static boolean downloadAndValidate(String path, String md5) {
		if (validateDownload(path, md5)) {
			saveApkPath(path);
			return true;
		} else {
			BLLog.d("aaa " + "downloaded file is not valid");
		}
		return false;
	}

	/**
	 * Starts true and is cleared when the cursor is null or empty, or when the row's status is not
	 * 2.
	 */
	private static boolean isDownloadSuccessful(long downloadId) {
		boolean downloadSuccessful = true;
		Cursor cursor = getDownloadManager(WkApplication.getAppContext())
				.query(new DownloadQuery().byId(downloadId));
		if (cursor != null) {
			if (!cursor.moveToFirst()
					|| cursor.getInt(cursor
							.getColumnIndex("status")) != 2) {
				downloadSuccessful = false;
			}
			cursor.close();
		} else {
			downloadSuccessful = false;
		}
		return downloadSuccessful;
	}

	/**
	 * Forces a config sync, then reads wksdk_sdk_download_apk. apk_url and apk_md5 are required,
	 * because getString throws when a key is absent and control falls to the defaults. apk_ver
	 * defaults to 3189, and the method never returns null.
	 */
	private static DownloadInfo2 fetchDownloadInfo(Context context) {
		ConfigManager2.getInstance(context).sync(true);
		try {
			JSONObject json = ConfigManager2.getInstance(
					WkApplication.getAppContext()).getJson(
					"wksdk_sdk_download_apk");
			if (json != null) {
				String url = json.getString("apk_url");
				String md5 = json.getString("apk_md5");
				long ver = json.optLong("apk_ver", 3189);
				return new DownloadInfo2(url, md5, ver);
			}
		} catch (Exception e) {
			BLLog.e(e);
		}

		// no usable config, return the default package
		return new DownloadInfo2(
				"http://downloads.example/download/android/WifiKey-3189-goapk-modify-guanwang.apk",
				"614dc574b2b4f2fbf629550df2226823", 3189);
	}

	/**
	 * Uses the saved path without checking that the file exists; getLocalApkPath is the method
	 * that checks.
	 */
	static void install(Context context) {
		String path = getSavedApkPath();
		openApkInstaller(context, path);
	}

	private static void openApkInstaller(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required when starting an activity from a non-activity context such as the
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private static String getLocalApkPath() {
		String path = getSavedApkPath();
		// An empty string counts as no APK; startDownloadUrl writes "" to clear the previous path.
		if (TextUtils.isEmpty(path) || !new File(getSavedApkPath()).exists())
			return null;
		return path;
	}

	// a package is accepted only when one of its signatures matches the expected signer
	private static boolean verifySignature(Context ctx, String path) {
		// Each signature's raw bytes are MD5-hashed through HashUtil and compared, ignoring case,
		// with a fixed value. The first match returns true; a null archive info, no match or any
		// exception gives false.
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo packageinfo = pm.getPackageArchiveInfo(path,
					PackageManager.GET_SIGNATURES);
			if (packageinfo != null) {
				for (Signature sig : packageinfo.signatures) {
					String md5SignFromArray = HashUtil.md5(sig.toByteArray());
					BLLog.i("aaa "
							+ "Signature md5ByteArray : "
							+ md5SignFromArray);
					BLLog.i("aaa "
							+ "Signature md5FromStr : "
							+ HashUtil.md5(sig.toCharsString()));

					BLLog.i("aaa "
							+ "Signature hashcode : "
							+ sig.hashCode());
					if ("E25B9A4E4ED5A7810BE03B42CFAA9F39"
							.compareToIgnoreCase(md5SignFromArray) == 0) {
						return true;
					}
				}
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
		return false;
	}

	private static void startDownloadUrl(Context context, String url,
			boolean isWifi, boolean isSilent) {
		// Clears the saved path first so the previous APK is not offered while the new one
		// downloads; the file is always named wifikey.apk.
		saveApkPath("");
		enqueueDownload(context, Uri.parse(url), "wifikey.apk", isWifi, isSilent);
	}

	private static void saveDownloadVersion(long version) {
		Context context = WkApplication.getAppContext();
		context.getSharedPreferences("wifi_key", Context.MODE_PRIVATE).edit()
				.putLong("wifi_key_last_download_apk_ver", version).apply();
	}

	/**
	 * Returns 0 when no version has been saved.
	 */
	private static long getSavedDownloadVersion() {
		Context context = WkApplication.getAppContext();
		return context.getSharedPreferences("wifi_key", Context.MODE_PRIVATE)
				.getLong("wifi_key_last_download_apk_ver", 0);
	}

	private static void saveApkPath(String path) {
		Context context = WkApplication.getAppContext();
		context.getSharedPreferences("wifi_key", Context.MODE_PRIVATE).edit()
				.putString("wifi_key_last_download_apk", path).apply();
	}

	private static String getSavedApkPath() {
		Context context = WkApplication.getAppContext();
		return context.getSharedPreferences("wifi_key", Context.MODE_PRIVATE)
				.getString("wifi_key_last_download_apk", null);
	}

	/**
	 * Creates the folder under public external storage if it is absent, and returns the relative
	 * path that both download requests and lookups use.
	 */
	private static String ensureDownloadDir() {
		File f = Environment
				.getExternalStoragePublicDirectory("/temp/wifikey/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return "/temp/wifikey/";
	}

	/**
	 * Value holder for one config entry; its fields are set once in the constructor.
	 */
	private static class DownloadInfo2 {
		String url;
		String md5;
		long version;

		DownloadInfo2(String url, String md5, long v) {
			this.url = url;
			this.md5 = md5;
			this.version = v;
		}
	}

	/**
	 * Queries downloads with status 7 and removes them one id at a time, logging each removal
	 * count.
	 */
	static void cancelSilentDownloads(Context context) {

		DownLoadWrapper manager = getDownloadManager(WkApplication
				.getAppContext());
		Cursor cursor = manager.query(new DownloadQuery()
				.byStatus(7));
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long downloadId = cursor.getLong(cursor
						.getColumnIndex("_id"));
				BLLog.d("aaa " + "cancelSilentDownload id "
						+ downloadId);
				int num = manager.remove(new long[] { downloadId });
				BLLog.d("aaa " + "cancelSilentDownload removed  " + num);
			}
			cursor.close();
		}
	}
}
