/*
 * Builds the endpoint URLs, protocol ids and shared JSON payloads that the news feed module sends
 * to its servers. Most URL getters read a host from local or online config, fall back to a
 * built-in default, and append a fixed path. getAppInfo and getExtInfo fill static caches of app
 * and device fields on their first call. On every call they copy those fields into a fresh
 * JSONObject and add network, Wi-Fi and location values read at that moment. Signing, parameter
 * and user helpers pass through to the application's WkServer, and the three payload builders are
 * synchronized on the class.
 */
package com.garrolix.feed.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.garrolix.core.WkApplication;
import com.garrolix.core.WkLocalConfig;
import com.garrolix.core.WkMessageDigest;
import com.garrolix.core.WkPlatform;
import com.garrolix.core.WkRemoteConfig;
import com.garrolix.core.WkServer;
import com.garrolix.core.WkSettings;
import com.garrolix.core.manager.WkNetworkMonitor;
import com.garrolix.core.manager.WkSecretFactory;
import com.garrolix.core.model.WkAccessPoint;
import com.garrolix.core.model.WkSecretConfig;
import com.garrolix.feed.core.config.WkFeedOnlineConfig;
import com.garrolix.feed.core.model.WkFeedLocatingBean;
import com.garrolix.feed.core.model.WkFeedUserInfo;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKMobUtil;
import com.garrolix.feed.core.utils.WkFeedUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belvodor.android.BLPlatform;
import org.belvodor.android.BLSettings;
import org.belvodor.android.BLWifiManager;
import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻域：服务器通信相关类
 * 
 */
public class WkFeedServer {

	/**
	 * Filled on the first getAppInfo call and reused afterwards. Only the dhid entry is rewritten
	 * later, when it is still empty.
	 */
	private static HashMap<String, String> baseInfoCache;
	/**
	 * Filled once by getExtInfo. Screen size, orientation and operator are captured at that first
	 * call and are not refreshed.
	 */
	private static HashMap<String, String> extInfoCache;
	/**
	 * Kept in memory by setCityCode. getAppInfo sends it only when needCache is false.
	 */
	private static String cityCode; // 城市代码

	private static String reservedValue = "";
	/**
	 * Sent as the caller field of getAppInfo, but only when non-empty.
	 */
	private static String invokeSrc = "";

	// 错误页地址
	public static final String ONLINE_ERROR_URL = "http://static.newsapp.example/wifi/client/error.html";
	/**
	 * Computed once when the class is initialized, from the SD card path at that moment.
	 */
	public final static String DOWN_PIC_DIR = WKMobUtil.getSDCardPath() + "/News/pic";

	/**
	 * Evaluated during class initialization, so WkApplication must already have a context. If
	 * getAppContext returns null, initializing this class throws and no member can be used.
	 */
	public final static String DEFAULT_PRELOAD_PATH = WkApplication
			.getAppContext().getCacheDir() + File.separator + "temp";

	public final static String DEFAULT_SAVE_IMAGE_PATH = WkApplication
			.getAppContext().getCacheDir() + File.separator + "Capture";

	// 服务器协议URL
	public static String getFeedUrl() {
		// A missing or empty feedhost falls back to the default. The path is appended directly, so
		// a configured host must end with a slash, as the default does.
		String host = WkLocalConfig.getInstance().getConfig("feedhost");
		if (TextUtils.isEmpty(host)) {
			host = "https://cds.newsapp.example/";
		}

		return host + "feeds.sec";
	}

	public static String getFeedListUrl() {
		// Same fallback pattern as getFeedUrl, but keyed on feedlisthost and ending in
		// morenews.json.
		String host = WkLocalConfig.getInstance().getConfig("feedlisthost");
		if (TextUtils.isEmpty(host)) {
			host = "https://api.feedpartner.example/news/api/";
		}

		return host + "morenews.json";
	}

	public static String getFeedUnSignUrl() {
		// Uses the same host as getFeedUrl, with the feeds.do path instead of feeds.sec.
		String host = WkLocalConfig.getInstance().getConfig("feedhost");
		if (TextUtils.isEmpty(host)) {
			host = "https://cds.newsapp.example/";
		}

		return host + "feeds.do";
	}

	public static String getFeedAnalyticsUrl() {
		// The config value is the whole URL, and nothing is appended to it.
		String host = WkLocalConfig.getInstance().getConfig("feedrdhost");
		if (TextUtils.isEmpty(host)) {
			host = "http://wifiapi02.newsapp.example/wifiapi/rd.do";
		}

		return host;
	}

	public static String getFeedWebTemplateUrl() {
		String host = WkLocalConfig.getInstance().getConfig("feedhost");
		if (TextUtils.isEmpty(host)) {
			host = "https://cds.newsapp.example/";
		}

		return host + "local/template.do";
	}
	
	/**
	 * Fixed protocol ids sent with requests, for example as the pid given to signParams.
	 * getAppInfo passes the same id as this getter to ensureDHID.
	 */
	public static String getServerNewsPid() {
		return "cds001001";
	}

	public static String getServerTabPid() {
		return "cds001002";
	}
	
	public static String getServerTabAllPid() {
		return "cds008003";
	}
	
	/**
	 * The tab id and the all-tabs id joined by a comma, for a request that covers both.
	 */
	public static String getServerTabWithAllPid(){ 
		return "cds001002,cds008003";
	}
	
	public static String getServerSaveTabPid() {
		return "cds008002";
	}

	public static String getServerTagPid() {
		return "cds003001";
	}

	public static String getServerPopPid() {
		return "cds004001";
	}
	
	public static String getServerPopadPid() {
		return "cds004002";
	}

	public static String getServerDislikePid() {
		return "cds005001";
	}

	// 新闻服务器检查更新
	public static String getServerUpdatePid() {
		return "cds001004";
	}

	/**
	 * Comment and reply operation ids.
	 */
	public static final String CMT_COUNT_PID        = "cmt001001"; // 评论数量
	public static final String CMT_LIST_PID         = "cmt001002"; // 评论列表
	public static final String CMT_SUBMIT_PID       = "cmt001003"; // 发表评论
	public static final String CMT_DELETE_PID       = "cmt001004"; // 删除评论
	public static final String CMT_LIKE_PID         = "cmt001005"; // 评论点赞
	public static final String CMT_REPORT_PID       = "cmt001006"; // 举报评论
	
	public static final String REPLY_COUNT_PID      = "cmt002001"; // 回复数量
    public static final String REPLY_LIST_PID       = "cmt002002"; // 回复列表
    public static final String REPLY_SUBMIT_PID     = "cmt002003"; // 发表回复
    public static final String REPLY_DELETE_PID     = "cmt002004"; // 删除回复
    public static final String REPLY_LIKE_PID       = "cmt002005"; // 回复点赞
    public static final String REPLY_REPORT_PID     = "cmt002006"; // 举报留言
    public static final String REPLY_MSG_PID        = "cmt002007"; // 留言消息
	
	public static final String RELATE_NEWS_PID      = "cds001005"; // 相关新闻

	public static final String MSG_SUM_PID = "msg001001"; // 新消息数
	public static final String MSG_LIST_PID = "msg001002"; // 消息列表

	public static final String SERVER_SEARCH_PID = "cds011002"; // 查询

	// 这些表示状态（未读，已读）
	public static final String MSG_STATE_PID = "msg001003";

	public static long getSessionDuration() {
		// Reads session_time in milliseconds from the feed_native remote block. When the block is
		// absent or the key is missing, optLong yields the default of 3,600,000 ms, one hour.
		JSONObject remote = WkRemoteConfig.getInstance().getJSONObject(
				"feed_native");
		if (remote != null) {
			return remote.optLong("session_time", 60 * 60 * 1000);
		}
		return 60 * 60 * 1000;
	}
	
	public static long getContentDuration() {
		// Same lookup as getSessionDuration, for content_time, with the same one-hour default.
		JSONObject remote = WkRemoteConfig.getInstance().getJSONObject(
				"feed_native");
		if (remote != null) {
			return remote.optLong("content_time", 60 * 60 * 1000);
		}
		return 60 * 60 *1000;
	}


	// 视频相关
	public static String getVideoDetailUrl() {
		// Unlike getFeedUrl, only a null host falls back. An empty configured value is used as is
		// and gives just "feeds.sec".
		String host = WkLocalConfig.getInstance().getConfig("feedhost");
		if (host != null) {
			return String.format("%s%s", host, "feeds.sec");
		} else {
			return String.format("%s%s", "https://cds.newsapp.example/", "feeds.sec");
		}
	}

	// 图集相关
	public static String getPhotoDetailUrl() {
		// Same construction as getVideoDetailUrl, including the null-only fallback.
		String host = WkLocalConfig.getInstance().getConfig("feedhost");
		if (host != null) {
			return String.format("%s%s", host, "feeds.sec");
		} else {
			return String.format("%s%s", "https://cds.newsapp.example/", "feeds.sec");
		}
	}

	public static String getConfigUrl() {
		// Defaults to the unsigned config endpoint.
		return getConfigUrl(false);
	}

	/**
	 * @param needSign
	 *            true表示需要签名，false表示不需要check
	 */
	public static String getConfigUrl(boolean needSign) {
		// The default host has no trailing slash, and both paths start with one. A configured
		// confighost should follow the same form.
		String host = WkLocalConfig.getInstance().getString("confighost",
				"https://config.newsapp.example");
		if (needSign) {
			return String.format("%s%s", host, "/config/fa.sec");
		}
		return String.format("%s%s", host, "/config/fcompb.pgs");
	}
	
	public static String getAbTestUrl() {
	    // Built on the feedapphost host via getNewsAppHost.
	    return getNewsAppHost("/abtest/ab.do");
	}

	public static String getServerMediaList() {
		// Tries the focus_list field of the online app_server block first, then the local
		// focus_list setting, then the built-in URL.
		JSONObject appServer = WkFeedOnlineConfig.getInstance().getJSONObject("app_server");
		String newsCfg = appServer != null ? appServer.optString("focus_list") : null;
		String backUrl = "";
		if (!TextUtils.isEmpty(newsCfg)){
			backUrl = newsCfg;
		} else{
			backUrl = WkLocalConfig.getInstance().getString("focus_list",
					"");
		}
		if (!TextUtils.isEmpty(backUrl)) {
			return backUrl;
		} else {
			return "https://staticcds.newsapp.example/htdoc/media/list";
		}
	}

	public static String getNewsBackUpUrl() {
		JSONObject appServer = WkFeedOnlineConfig.getInstance().getJSONObject("app_server");
		// Only the online app_server block can override this URL. No local setting is checked.
		String newsCfg = appServer != null ? appServer.optString("backup_url") : null;
		if (!TextUtils.isEmpty(newsCfg)) {
			return newsCfg;
		} else {
			return "http://mp-api.newsapp.example/news/";
		}
	}

	// apk保存在SD卡的位置
	public static String getDownloadDir() {
		// A path relative to the SD card root, so callers must prefix the storage path themselves.
		return "/News/apk";
	}

    public synchronized static JSONObject getAppInfo(Context context) {
        // Uses needCache false: cityCode is included and no saved location is used.
        return getAppInfo(context, false);
    }

    /**
	 * 获取全局通用信息
	 */
	public synchronized static JSONObject getAppInfo(Context context, boolean needCache) {
		JSONObject appInfo = new JSONObject();
		try {
			WkServer server = WkApplication.getServer();
			// Refreshes dhid only when the cache already exists and the stored value is empty. On
			// the very first call this check is skipped because the cache is built below.
			if (baseInfoCache != null) {
				if (TextUtils.isEmpty(baseInfoCache.get("dhid"))) {
					if (isNetworkAvailable()) {
						int count = 3;
						// With count starting at 3, ensureDHID runs at most three times and stops
						// as soon as hasDHID is true. Whatever getDHID then returns is stored,
						// even if still empty, so a later call retries.
						while (count > 0 && !server.hasDHID()) {
							server.ensureDHID("cds001001");
							count--;
						}
					}
					baseInfoCache.put("dhid", server.getDHID());
				}
			}
			// The base fields are read from the server and platform only once per process.
			if (baseInfoCache == null) {
				baseInfoCache = new HashMap<String, String>();
				baseInfoCache.put("lang", WkPlatform.getLang());
				baseInfoCache.put("appId", server.getAppId());
				baseInfoCache.put("chanId", server.getChannelID());
				baseInfoCache.put("origChanId", server.getOrgChannelID());
				baseInfoCache.put("verCode", String.valueOf(BLPlatform
						.getAppVersionCode(context)));
				baseInfoCache.put("verName",
						BLPlatform.getAppVersionName(context));
				baseInfoCache.put("dhid", server.getDHID());
				baseInfoCache.put("imei", server.getIMEI());
				baseInfoCache.put("androidId", WkPlatform
						.getAndroidID(context));
			}
			// Values are copied from the cache into a new object. Later changes the caller makes
			// to the returned JSON never reach the cache.
			appInfo.put("lang", baseInfoCache.get("lang"));
			appInfo.put("appId", baseInfoCache.get("appId"));
			appInfo.put("chanId", baseInfoCache.get("chanId"));
			appInfo.put("origChanId", baseInfoCache.get("origChanId"));
			appInfo.put("verCode", baseInfoCache.get("verCode"));
			appInfo.put("verName", baseInfoCache.get("verName"));
			appInfo.put("dhid", baseInfoCache.get("dhid"));
			appInfo.put("imei", baseInfoCache.get("imei"));
			appInfo.put("androidId", baseInfoCache.get("androidId"));
			appInfo.put("feedVer", WkFeedUtils.FEED_VERSION);// 协议版本号

			// The MAC is read on every call, not cached.
			appInfo.put("mac", server.getLocalMac());

			// With needCache true the cityCode key is left out, and location may come from the
			// saved fallback.
			if (!needCache){
                appInfo.put("cityCode", StrUtil.nonNull(cityCode));
            }

			// 地理信息
			WkFeedLocatingBean loc = getLocationBean(needCache);
			// Without a location, longi and lati are sent as empty strings and the mapSP key is
			// omitted.
			if (null != loc) {
				appInfo.put("mapSP", loc.getMapProvider());
				appInfo.put("longi", loc.getLongitude()); // 经度
				appInfo.put("lati", loc.getLatitude()); // 纬度
			} else {
				appInfo.put("longi", "");
				appInfo.put("lati", "");
			}

			appInfo.put("uhid", server.getUHID());
			appInfo.put("openId", WkSettings.getOpenId(context));

			String netModel = WkPlatform.getNetworkType(context);
			appInfo.put("netModel", netModel);
			// The code treats "w" as Wi-Fi. Only then are SSID and BSSID read. Otherwise both keys
			// are still present with empty values.
			if ("w".equals(netModel)) {
				String ssid = null;
				String bssid = null;
				WifiInfo info = BLWifiManager.getConnectionInfo(context);
				if (info != null) {
					ssid = WkServer.checkSSID(info.getSSID());
					bssid = WkServer.checkBSSID(info.getBSSID());
				}
				if (ssid == null) {
					ssid = "";
				}
				if (bssid == null) {
					bssid = "";
				}
				appInfo.put("capBssid", bssid);
				appInfo.put("capSsid", ssid);
			} else {
				appInfo.put("capBssid", "");
				appInfo.put("capSsid", "");
			}
			if (!TextUtils.isEmpty(invokeSrc)) {
				appInfo.put("caller", invokeSrc);
			}
		} catch (Exception e) {
			// Any exception is logged, and the object is returned with whatever fields were put
			// before the failure.
			BLLog.e(e);
		}
		return appInfo;
	}

	public synchronized static JSONObject getExtInfo(Context context) {
		JSONObject extInfo = new JSONObject();
		try {
			// Device fields are gathered on the first call only. A later rotation or
			// network-operator change is not reflected.
			if (null == extInfoCache) {
				extInfoCache = new HashMap<String, String>();
				extInfoCache.put("osApiLevel", String.valueOf(BLPlatform
						.getAndroidVersionCode()));
				extInfoCache.put("osVersion", android.os.Build.VERSION.RELEASE);
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				extInfoCache.put("screenWidth", String.valueOf(dm.widthPixels));
				extInfoCache.put("screenHeight",
						String.valueOf(dm.heightPixels));
				extInfoCache.put("deviceVendor",
						BLPlatform.getDeviceManufacturer());
				extInfoCache.put("deviceVersion", WkPlatform.getDeviceModel());
				extInfoCache.put("androidId", WkPlatform
						.getAndroidID(context));
				extInfoCache.put("screenDensity",
						String.valueOf(dm.density));
				extInfoCache.put("appPkgName", context.getPackageName());
				extInfoCache.put("isp", WkPlatform.getNetOperator(context));
				extInfoCache.put(
						"screenOrientation",
						String.valueOf(context.getResources()
								.getConfiguration().orientation));
			}

			extInfo.put("os", "android");
			extInfo.put("osApiLevel", extInfoCache.get("osApiLevel"));
			extInfo.put("osVersion", extInfoCache.get("osVersion"));
			// Fields fixed by this code rather than read from the device.
			extInfo.put("deviceType", 1);
			extInfo.put("screenWidth", extInfoCache.get("screenWidth"));
			extInfo.put("screenHeight", extInfoCache.get("screenHeight"));
			extInfo.put("deviceVendor", extInfoCache.get("deviceVendor"));
			extInfo.put("deviceVersion", extInfoCache.get("deviceVersion"));
			extInfo.put("androidId", extInfoCache.get("androidId"));
			extInfo.put("screenDensity", extInfoCache.get("screenDensity"));
			extInfo.put("appPkgName", extInfoCache.get("appPkgName"));
			extInfo.put("androidAdId", "");
			extInfo.put("isOpenScreen", "0");
			extInfo.put("isp", extInfoCache.get("isp"));
			extInfo.put("screenOrientation",
					extInfoCache.get("screenOrientation"));

			WkServer server = WkApplication.getServer();
			String netModel = WkPlatform.getNetworkType(context);
			// 如果位置信息不存在
			if ("w".equals(netModel)) {
				if (TextUtils.isEmpty(server.getLatitude())
						|| TextUtils.isEmpty(server.getLongitude())) {
					extInfo.put("scanList", getWifiScanResult());
				}
			}
		} catch (Exception e) {
			BLLog.e(e);
		}

		return extInfo;
	}

	public synchronized static JSONObject getBizInfo() {
		try {
			// Returns route data only when the saved ssid and bssid both match the connected
			// access point and a saved appid exists. Otherwise the method returns null.
			String savedSsid = BLSettings.getStringValue(
					"httpauth_ssid", "");
			String savedBssid = BLSettings.getStringValue("httpauth_bssid", "");
			WkAccessPoint wap = WkNetworkMonitor.getCurrentConnetedAp(MsgApplication
					.getAppContext());
			if (wap != null) {
				if (!TextUtils.isEmpty(savedSsid)
						&& !TextUtils.isEmpty(savedBssid)) {
					if (savedSsid.equals(wap.getSSID())
							&& savedBssid.equals(wap.getBSSID())) {
						String appid = BLSettings.getStringValue("httpauth_appid",
								"");
						if (!TextUtils.isEmpty(appid)) {
							JSONObject bizData = new JSONObject();
							bizData.put("routeMerId", appid);
							bizData.put("routeCertType", "http");
							return bizData;
						}
					}
				}
			}
			// Reached when there is no access point, a mismatch, or an empty appid. If both saved
			// values were set, all three keys are cleared so the stale pairing is not matched
			// again.
			if (!TextUtils.isEmpty(savedSsid) && !TextUtils.isEmpty(savedBssid)) {
				BLSettings.setStringValue("httpauth_ssid", "");
				BLSettings.setStringValue("httpauth_bssid", "");
				BLSettings.setStringValue("httpauth_appid", "");
			}
		} catch (Exception e) {
			BLLog.e(e);
		}
		return null;
	}

	public static JSONArray getWifiScanResult() {
		JSONArray result = new JSONArray();
		try {
			// At most the first five scan entries are examined. Entries missing an ssid or bssid
			// are skipped, so fewer than five may be returned. For example, seven scans where the
			// second lacks a BSSID yield entries 0, 2, 3 and 4, four items in all.
			List<WkAccessPoint> scans = WkApplication.getShareValue()
					.getScanList();
			int wifiListSize = scans.size();
			if (wifiListSize > 5) {
				wifiListSize = 5;
			}
			for (int i = 0; i < wifiListSize; i++) {
				JSONObject wifiObj = new JSONObject();
				if (TextUtils.isEmpty(scans.get(i).mSSID)
						|| TextUtils.isEmpty(scans.get(i).mBSSID)) {
					continue;
				}
				wifiObj.put("ssid", scans.get(i).mSSID);
				wifiObj.put("bssid", scans.get(i).mBSSID);
				result.put(wifiObj);
			}
		} catch (JSONException e) {
			BLLog.e(e);
		}
		return result;
	}

	public static void setInvokeSrc(String caller) {
		// Read by getAppInfo on later calls.
		invokeSrc = caller;
	}
	
	public static void setCityCode(String code) {
        // Updates the in-memory value and also writes it to the wkfeed settings.
        cityCode = code;
        BLSettings.setStringValue(MsgApplication.getAppContext(), "wkfeed",
                "cityCode", code);
    }
	
	/**
	 * Returns false when there is no active network or when the lookup throws.
	 */
	private static boolean isNetworkAvailable() {
		try {
			Context context = WkApplication.getAppContext();
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		} catch (Exception e) {
			BLLog.e(e);
		}
		return false;
	}

	public static WkFeedLocatingBean getLocationBean() {
	    // Uses the live server coordinates only, with no saved fallback.
	    return getLocationBean(false);
    }
	public static WkFeedLocatingBean getLocationBean(boolean needCache) {
		WkFeedLocatingBean loc = null;
		String longitude = WkApplication.getServer().getLongitude();
		String latitude = WkApplication.getServer().getLatitude();
		String mapProvider = WkApplication.getServer().getMapProvider();
		// Both coordinates must be non-empty to use the server's values. The map provider is
		// copied as is, even if empty.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			loc = new WkFeedLocatingBean();
			loc.setLatitude(latitude);
			loc.setLongitude(longitude);
			loc.setMapProvider(mapProvider);
		} else {
		    // Without needCache, a missing live location gives null.
		    if (!needCache){
		        return loc;
            }

		    // The saved value is JSON with lati, longi and mapSP keys.
		    String infoStr = BLSettings.getStringValuePrivate(
		            "wk_sdk_loc", "");
	        if (!TextUtils.isEmpty(infoStr)) {
	            try {
                    JSONObject jsonObject = new JSONObject(
                            infoStr);
                    String lati = jsonObject.optString("lati");
                    String longi = jsonObject.optString("longi");

                    // Double.valueOf throws on an empty or non-numeric value. The catch logs it,
                    // and loc stays null. Coordinates that parse but fail isValidGPS cause the
                    // saved entry to be overwritten with an empty string.
                    if (WkServer.isValidGPS(Double.valueOf(lati), Double.valueOf(longi))) { // 有效坐标
                        loc = new WkFeedLocatingBean();
                        loc.setLatitude(lati);
                        loc.setLongitude(longi);
                        loc.setMapProvider(jsonObject.optString("mapSP"));
                    }else {
                        BLSettings.setStringValue("wk_sdk_loc", "");
                    }
                } catch (Exception e) {
                    BLLog.e(e);
                }
	        }
		}
		return loc;
	}

	public static String getNewsAppRequestUrl() {
		// Built on the feedapphost host with the /tt.sec path.
		return getNewsAppHost("/tt.sec");
	}

	public static String getNewsAppHost(String path) {
		// Path helpers below append the path directly to the host. These default hosts have no
		// trailing slash, so paths should start with one.
		return String.format("%s%s", WkLocalConfig.getInstance().getString(
			"feedapphost", "https://news-app.newsapp.example"), path);
	}

	public static String getNewsAppBkHost(String path) {
		return String.format("%s%s",
			WkLocalConfig.getInstance().getString(
				"feedappbkhost", "https://news-app-bk.newsapp.example"), path);
	}

	public static String getFeedUrl(String path) {
		// Unlike the other helpers, this default host ends with a slash, so the path should not
		// start with one.
		return String.format("%s%s", WkLocalConfig.getInstance().getString(
				"feedhost", "https://cds.newsapp.example/"), path);
	}
	
	public static String getFeedCommentUrl(String path) {
		return String.format("%s%s", WkLocalConfig.getInstance().getString(
				"feedcmthost", "https://cmt.newsapp.example"), path);
	}

	public static String getMessageUrl(String path) {
		return String.format("%s%s", WkLocalConfig.getInstance().getString(
				"msgHost", "https://news-app.newsapp.example"), path);
	}

	public static String getFeedLogUrl(String path) {
		return String.format("%s%s", WkLocalConfig.getInstance().getString(
				"feedloghost", "http://news-log.newsapp.example"), path);
	}

	public static HashMap<String, String> getPublicParams() {
		// Passes through to the application's WkServer, like the parameter and signing helpers
		// below.
		WkServer server = WkApplication.getServer();
		return server.getPublicParams();
	}

	public static HashMap<String, String> getBaseParams() {
		WkServer server = WkApplication.getServer();
		return server.getBaseParams();
	}

	public static HashMap<String, String> signParamsWithJson(String pid,
			JSONObject jsonObject) {
		WkServer server = WkApplication.getServer();
		return server.signParamsWithJson(pid, jsonObject);
	}
	
	public static HashMap<String, String> signParamsWithStr(String pid,
            String jsonData) {
        WkServer server = WkApplication.getServer();
        return server.signParamsWithStr(pid, jsonData);
    }

	public static HashMap<String, String> signParams(String pid,
			HashMap<String, String> params) {
		WkServer server = WkApplication.getServer();
		return server.signParams(pid, params);
	}

	public static String signMd(Map<String, String> params) {
		// A null map gives an empty string. A failure inside WkMessageDigest.sign is logged and
		// also yields an empty string.
		String signMd = "";
		if (params == null) {
			return signMd;
		}
		try {
			signMd = WkMessageDigest.sign(params,
					WkApplication.getServer().getMd5Key());
		} catch (Exception e) {
		    BLLog.e(e);
		}
		return signMd;
	}
	
	public static String signMd(String jsonData) {
        WkServer server = WkApplication.getServer();
        return server.signMd(jsonData);
    }
	
	public static String getLocalMac() {
		return WkApplication.getServer().getLocalMac();
	}
	
	public static boolean isUserLogin() {
		return WkApplication.getServer().isUserLogin();
	}
	
	public static WkFeedUserInfo getUserInfo() {
		// Builds the user info from stored settings rather than from the server object.
		WkFeedUserInfo info = new WkFeedUserInfo();
		info.mUHID = WkSettings.getUHID(WkApplication.getAppContext(), "");
		info.mOpenId = WkSettings.getOpenId(WkApplication.getAppContext());
		info.mAvatar = WkSettings.getUserAvatar(WkApplication.getAppContext());
		info.mNickName = WkSettings.getNickName(WkApplication.getAppContext());
		info.mMobileNumber = WkSettings.getMobileNumber(WkApplication.getAppContext());
		info.mUserToken = WkSettings.getUserToken(WkApplication.getAppContext());
		return info;
	}
	
	public static void setUserInfo(WkFeedUserInfo info) {
		WkApplication.getServer().setUserInfo(info);
	}
	
	public static void setSessionId(String sid) {
		WkSettings.setSessionId(sid);
	}
	
	public static WkSecretConfig getSecretConfig() {
		return WkSecretFactory.getDefaultConfig();
	}

	public static String getDHID() {
		return WkApplication.getServer().getDHID();
	}

	public static String getChannelName(Context context) {
		return WkPlatform.getChannelName(context);
	}

	public static String getOrgChannelID(Context context) {
		return WkSettings.getInitChannel(context, "");
	}
	
	public static HashMap<String, String> getReportBaseParam() {
		// Reuses the server's public params but renames several keys: uhid becomes ppuid, dhid
		// becomes DHID, longi becomes lng and lati becomes lat.
		HashMap<String, String> publicParams = getPublicParams();
		HashMap<String, String> baseParam = new HashMap<String, String>();

		baseParam.put("os", "Android"); // 操作系统
		baseParam.put("appId", publicParams.get("appId")); // 应用ID
		baseParam.put("chanId", publicParams.get("chanId")); // 渠道ID
		baseParam.put("verCode", publicParams.get("verCode")); // 版本号
		baseParam.put("lang", publicParams.get("lang")); // 语言
		baseParam.put("osVer", BLPlatform.getAndroidVersionCode() + ""); // os版本号码
		baseParam.put("origChanId", publicParams.get("origChanId")); // 初始渠道号码
		baseParam.put("manuf", BLPlatform.getDeviceManufacturer()); // 生产厂商
		baseParam.put("model", BLPlatform.getDeviceModel()); // 型号
		DisplayMetrics dm = WkApplication.getAppContext().getResources()
				.getDisplayMetrics();
		// Width, then height, joined by an underscore; for example, 1080 by 1920 pixels gives
		// "1080_1920".
		baseParam.put("resolution", dm.widthPixels + "_" + dm.heightPixels); // 分辨率

		// 长宽
		baseParam.put("length", String.valueOf(dm.heightPixels));
		baseParam.put("width", String.valueOf(dm.widthPixels));

		// AndroidID
		baseParam.put("aid", WkPlatform.getAndroidID(WkApplication
				.getAppContext()));

		// Imei
		baseParam.put("imei", publicParams.get("imei"));

		// Mac
		baseParam.put("mac", publicParams.get("mac"));

		// UHID、PPUID
		baseParam.put("ppuid", publicParams.get("uhid"));

		// dhid
		baseParam.put("DHID", publicParams.get("dhid"));
		
        baseParam.put("netModel", publicParams.get("netModel"));
        baseParam.put("lng", publicParams.get("longi"));
        baseParam.put("lat", publicParams.get("lati"));

		baseParam.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION)); // 协议版本
		// ts and cts come from two separate clock reads, so they can differ by a millisecond.
		baseParam.put("ts", String.valueOf(System.currentTimeMillis())); // 时间戳
		baseParam.put("cts", String.valueOf(System.currentTimeMillis())); // 时间戳

		// sim卡信息加入
		baseParam.put("sim",
				BLPlatform.getSimSerialNumber(WkApplication.getAppContext()));
		return baseParam;
	}
}
