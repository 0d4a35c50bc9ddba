/*
 * Loads the feed's channel tabs, tag templates, pop window and pop ad from a local settings cache
 * and a signed HTTP endpoint, and hands the results to an IFeedListener on the main thread. Work
 * runs one message at a time on a private HandlerThread. Public methods post numbered messages to
 * workHandler, and its callback runs the loading, parsing and cache-saving steps. Results meant
 * for the UI go to mainHandler, which calls the listener. initFeedData first replays the cache and
 * then issues one combined request, whose response handleFeedSuccess splits by pid into tab, tag,
 * pop and pop-ad handlers. setFeedListener and setTabID should be called before loading; onDestroy
 * stops the worker.
 */
package com.garrolix.feed.core.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.request.transition.Transition;
import com.garrolix.core.imageloader.WkImageLoader;
import com.garrolix.core.imageloader.WkTarget;
import com.garrolix.feed.core.WkFeedHttp;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.model.WkFeedCategoryModel;
import com.garrolix.feed.core.model.WkFeedDcModel;
import com.garrolix.feed.core.model.WkFeedInterfaceDcParams;
import com.garrolix.feed.core.model.WkFeedPopAdModel;
import com.garrolix.feed.core.model.WkFeedPopParser;
import com.garrolix.feed.core.model.WkFeedPopSettings;
import com.garrolix.feed.core.model.WkFeedReqModel;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.model.WkFeedTabParser;
import com.garrolix.feed.core.model.WkFeedTagParser;
import com.garrolix.feed.core.model.WkFeedTagTemplate;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.ui.WkFeedTheme;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.belvodor.android.BLSettings;
import org.belvodor.android.BLUtils;
import org.belvodor.core.BLCallback;
import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.json.JSONObject;

/**
 * Each instance starts its own worker thread in the constructor and stops it only in onDestroy, so
 * every loader that is discarded needs onDestroy called on it.
 */
public class WkFeedLoader {

	/**
	 * This is the only named message code; the other codes handled by the two Handlers are
	 * literals and must stay distinct within each Handler.
	 */
	public static final int MSG_ON_TAB_DATA_CHANGED = 6;
	
	/**
	 * Set only when a tab response parses into at least one tab. It starts at 0, so until then
	 * verifyFeedIsExpired compares the full current epoch time against sessionDuration.
	 */
	private long lastTabLoadTime;
	/**
	 * Read once at construction, so later server changes to the session length do not affect an
	 * existing loader.
	 */
	private long sessionDuration;
	/**
	 * A random UUID with its dashes removed (32 hex characters), sent as serialId with tab and
	 * combined feed requests.
	 */
	private String serialId;
	/**
	 * A pending replacement for serialId. It is set by verifyFeedIsExpired, preferred by
	 * buildFeedUrlParams, promoted to serialId by handleTabSuccess on success, and reset to ""
	 * after each combined request and tab handling.
	 */
	private String overrideSerialId;
	private HandlerThread workThread;
	private Handler workHandler;
	private Handler mainHandler;
	/**
	 * May be null; notifications that arrive while it is null are dropped, not queued.
	 */
	private IFeedListener listener;
	/**
	 * Written by the worker (cache replay, handlePopSuccess) and by the main thread
	 * (showPopWindow), and read inside image and HTML callbacks.
	 */
	private WkFeedPopSettings popSettings;
	/**
	 * Replaced on every pop-ad response, and set to null when parsing fails.
	 */
	private WkFeedPopAdModel popAdModel;
	private WkTarget popImageTarget;
	private WkTarget popAdTarget;
	/**
	 * Null until setTabID; it is stamped onto every tab model and sent as bTabId.
	 */
	private String tabId;
	
	public WkFeedLoader() {
		sessionDuration = WkFeedServer.getSessionDuration();
		workThread = new HandlerThread("feed", -8);
		// The thread must be started before the Handler is built, because getLooper only returns a
		// looper once the thread is running.
		workThread.start();
		serialId = UUID.randomUUID().toString().replace("-", "");
		workHandler = new Handler(workThread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Codes 1, 4, 5 and 9 start loads. Codes 7, 10, 11 and 13 parse a response carried
				// in obj as a WkFeedReqModel. Codes 2 and 8 persist a String, and 15 uploads
				// channel ids. Any other code is ignored.
				switch (msg.what) {
				case 1:
					loadCachedFeedData();
					break;
				case 4:
					requestFeedFromNet();
					break;
				case 5:
					requestTabFromNet();
					break;
				case 7:
					// The sender must put a WkFeedReqModel in obj, or this cast throws on the
					// worker thread.
					WkFeedReqModel fm = (WkFeedReqModel) msg.obj;
					handleTabSuccess(fm);
					break;
				case 9:
					requestTagTemplatesFromNet();
					break;
				case 10:
					WkFeedReqModel tm = (WkFeedReqModel) msg.obj;
					handleTagTemplateSuccess(tm);
					break;
				case 11:
					WkFeedReqModel pm = (WkFeedReqModel) msg.obj;
					handlePopSuccess(pm);
					break;
				case 2:
					String cstr = (String) msg.obj;
					saveTabToCache(cstr);
					break;
				case 8:
					String cs = (String) msg.obj;
					saveTagToCache(cs);
					break;
				case 13:
					WkFeedReqModel am = (WkFeedReqModel) msg.obj;
					handlePopAdSuccess(am);
					break;
				case 15:
					String catids  = (String) msg.obj;
					saveTabToNet(catids);
					break;
				}
				// Returning false lets Handler.handleMessage run after this callback; the base
				// implementation does nothing.
				return false;
			}
		});
		mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// Every case here runs listener-facing code on the main thread. Code 12 carries
				// the pop settings; code 14 carries nothing and reads the popAdModel field.
				case MSG_ON_TAB_DATA_CHANGED:
					WkFeedCategoryModel tabModels = (WkFeedCategoryModel) msg.obj;
					notifyTabDataChanged(tabModels);
					break;
				case 12:
					WkFeedPopSettings ps = (WkFeedPopSettings) msg.obj;
					showPopWindow(ps);
					break;
				case 14:
					showPopAd();
					break;
				}
				return false;
			}
		});
		// Image target for a type-2 pop window. When the image arrives it is attached to the pop
		// settings, and message 12 is posted so showPopWindow displays it.
		popImageTarget = new WkTarget() {

			@Override
			public void onResourceReady(Object resource, Transition transition) {
				onBitmapReady(((BitmapDrawable) resource).getBitmap(), transition); // WkImageLoader loads a Drawable
			}

			// Uses the popSettings field as it is when the load completes, not a reference
			// captured when the load started.
			public void onBitmapReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
				BLLog.d("onReqPopSuccess onBitmapLoaded");
				popSettings.setBitmap(bitmap);
				Message m1 = mainHandler.obtainMessage(12, popSettings);
				m1.sendToTarget();
			}
		};
		// Image target for the pop ad. It stores the bitmap on popAdModel and posts message 14;
		// showPopAd then reads the field.
		popAdTarget = new WkTarget() {

			@Override
			public void onResourceReady(Object resource, Transition transition) {
				onBitmapReady(((BitmapDrawable) resource).getBitmap(), transition); // WkImageLoader loads a Drawable
			}

			public void onBitmapReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
				BLLog.d("popAdTarget onBitmapLoaded");
				popAdModel.setBitmap(bitmap);
				Message m1 = mainHandler.obtainMessage(14);
				m1.sendToTarget();
			}
		};

	}
	
	/**
	 * Builds signed parameters for the tab-only request, signed for the tab-all pid alone. It
	 * sends serialId, never overrideSerialId. A failing put is only logged, so a partly filled
	 * object can still be signed.
	 */
	private HashMap<String, String> buildFeedTabUrlParams() {
		BLLog.d("start buildFeedTabUrlParams");
		JSONObject params = new JSONObject();
		try {
			params.put("appInfo", WkFeedServer.getAppInfo(MsgApplication.getAppContext()));
			params.put("serialId", serialId);
			params.put("bTabId", tabId);
			params.put("ts", String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			BLLog.e(e);
		}
		BLLog.d("buildFeedTabUrlParams signparams");
		HashMap<String, String> urlparams = WkFeedServer.signParamsWithJson(WkFeedServer.getServerTabWithAllPid(), params);
		BLLog.d("buildFeedTabUrlParams done");
		return urlparams;
	}
	/**
	 * Builds signed parameters for uploading the chosen channel ids. Unlike the fetch builders, it
	 * sends no serialId and no ts.
	 */
	private HashMap<String, String> buildSaveTabUrlParams( String catids) {
		BLLog.d("start buildFeedTabUrlParams");
		JSONObject params = new JSONObject();
		try {
			params.put("appInfo", WkFeedServer.getAppInfo(MsgApplication.getAppContext()));
			params.put("bTabId", tabId);
			params.put("channelIds", catids);
		} catch (Exception e) {
			BLLog.e(e);
		}
		BLLog.d("buildFeedTabUrlParams signparams");
		HashMap<String, String> urlparams = WkFeedServer.signParamsWithJson(WkFeedServer.getServerSaveTabPid(), params);
		BLLog.d("buildFeedTabUrlParams done");
		return urlparams;
	}

	/**
	 * Builds signed parameters for the combined request. The tab-all, tag, pop and pop-ad pids are
	 * comma-joined so one response carries every section, which handleFeedSuccess later reads by
	 * pid key.
	 */
	private HashMap<String, String> buildFeedUrlParams() {
		BLLog.d("start buildFeedUrlParams");
		JSONObject params = new JSONObject();
		try {
			params.put("appInfo", WkFeedServer.getAppInfo(MsgApplication.getAppContext()));
			params.put("extInfo", WkFeedServer.getExtInfo(MsgApplication.getAppContext()));
			JSONObject bizInfo = WkFeedServer.getBizInfo();
			// bizInfo is left out entirely when the server helper returns null.
			if (bizInfo != null) {
				params.put("bizInfo", bizInfo);
			}
			// A pending overrideSerialId takes priority, so the request after an expiry check
			// carries the new id.
			String id = serialId;
			if (!TextUtils.isEmpty(overrideSerialId)) {
				id = overrideSerialId;
			}
			params.put("serialId", id);
			params.put("bTabId", tabId);
			// Always requests page 1 with loadType "1"; this loader never pages.
			params.put("pageNo", String.valueOf(1));
			params.put("ts", String.valueOf(System.currentTimeMillis()));
			params.put("loadType", "1");
		} catch (Exception e) {
			BLLog.e(e);
		}
		BLLog.d("buildFeedUrlParams signparams");
		HashMap<String, String> urlparams = WkFeedServer.signParamsWithJson(WkFeedServer.getServerTabWithAllPid()
						+ "," + WkFeedServer.getServerTagPid() + "," + WkFeedServer.getServerPopPid()
						+ "," + WkFeedServer.getServerPopadPid(),
				params);
		BLLog.d("buildFeedUrlParams done");
		return urlparams;
	}

	/**
	 * 初始化feed数据，从本地缓存初始化数据
	 */
	public void initFeedData() {
		BLLog.d("initFeedData");
		// Message 1 replays the cache and then runs the combined request itself, so calling this
		// and also loadFeedFromNet issues two network requests.
		workHandler.sendEmptyMessage(1);
	}

	/**
	 * 从接口更新feed数据
	 */
	public void loadFeedFromNet() {
		BLLog.d("loadFeedFromNet");
		workHandler.sendEmptyMessage(4);
	}

	public void loadTabFromNet() {
		BLLog.d("loadTabFromNet");
		workHandler.sendEmptyMessage(5);
	}

	public void loadTagFromNet() {
		BLLog.d("loadTagFromNet");
		workHandler.sendEmptyMessage(9);
	}
	
	/**
	 * Called on the caller's thread, where the strings are built. It queues the channel-id upload
	 * (15), reports the edit through WKDcReport, and queues a local cache write (2). The server
	 * upload and the cache update do not depend on each other.
	 */
	public void saveTabData(WkFeedCategoryModel tabs) {
		BLLog.d("save TabFromNet");
		Message m2 = new Message();
		m2.what = 15;
		String str= WkFeedCategoryModel.getReportStr(tabs.getTabModels());
		m2.obj = str;
		workHandler.sendMessage(m2);
		WKDcReport.reportExitChannelEdit(str);
		// The cache string must stay in a format WkFeedTabParser.parseJsonToTabs accepts, because
		// loadCachedFeedData reads this key back with it.
		String cstr = WkFeedTabParser.getTabCacheStr(tabs);
		sendSaveTabToCache(cstr);
	}

	/**
	 * 注册feed监听
	 * @param listener
	 */
	public void setFeedListener(IFeedListener listener) {
		this.listener = listener;
	}

	/**
	 * 从本地缓存加载feed数据，tab,tag数据
	 */
	private void loadCachedFeedData() {
		// Runs on the worker in a fixed order: cached tabs are sent to the UI first, then tags and
		// pop settings are restored, and finally the network request runs in the same message.
		BLLog.d("initFeedDataInner");
		WkFeedCategoryModel tabModels = null;
		String tabJson = BLSettings.getStringValue(MsgApplication.getAppContext(), "wkfeed", "tab", "");
		if (!TextUtils.isEmpty(tabJson)) {
			tabModels = WkFeedTabParser.parseJsonToTabs(tabJson);
		}
		// Covers both an empty cache and a cache string the parser rejects.
		if (tabModels == null) {
			tabModels = new WkFeedCategoryModel();
		}
		// When the cache yields no tabs, this built-in JSON is parsed instead. It holds two
		// pid-keyed sections, each with retCd 0, so the UI gets a default channel list on first
		// run or after a bad cache.
		if (tabModels.getTabModels() == null || tabModels.getTabModels().size() == 0) {
			tabModels = WkFeedTabParser.parseJsonToTabs("{\n" +
							"\t\"cds008003\": {\n" +
							"\t\"retCd\": 0,\n" +
							"\t\"result\": [{\n" +
							"\t\t\"id\": 1,\n" +
							"\t\t\"channelTitle\": \"推荐\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10001,\n" +
							"\t\t\"channelTitle\": \"体育\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10002,\n" +
							"\t\t\"channelTitle\": \"娱乐\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10004,\n" +
							"\t\t\"channelTitle\": \"彩票\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10005,\n" +
							"\t\t\"channelTitle\": \"房产\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10006,\n" +
							"\t\t\"channelTitle\": \"教育\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10007,\n" +
							"\t\t\"channelTitle\": \"时尚\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10009,\n" +
							"\t\t\"channelTitle\": \"星座\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10010,\n" +
							"\t\t\"channelTitle\": \"游戏\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10011,\n" +
							"\t\t\"channelTitle\": \"社会\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10012,\n" +
							"\t\t\"channelTitle\": \"科技\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10013,\n" +
							"\t\t\"channelTitle\": \"股票\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10014,\n" +
							"\t\t\"channelTitle\": \"财经\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10015,\n" +
							"\t\t\"channelTitle\": \"军事\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10016,\n" +
							"\t\t\"channelTitle\": \"汽车\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10017,\n" +
							"\t\t\"channelTitle\": \"旅游\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10018,\n" +
							"\t\t\"channelTitle\": \"文化\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10019,\n" +
							"\t\t\"channelTitle\": \"健康\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10020,\n" +
							"\t\t\"channelTitle\": \"美食\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10021,\n" +
							"\t\t\"channelTitle\": \"搞笑\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10022,\n" +
							"\t\t\"channelTitle\": \"情感\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10023,\n" +
							"\t\t\"channelTitle\": \"国际\"\n" +
							"\t}]\n" +
							"\t},\n" +
							"\t\"cds001002\": {\n" +
							"\t\"retCd\": 0,\n" +
							"\t\"result\": [{\n" +
							"\t\t\"id\": 1,\n" +
							"\t\t\"channelTitle\": \"推荐\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10002,\n" +
							"\t\t\"channelTitle\": \"娱乐\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10001,\n" +
							"\t\t\"channelTitle\": \"体育\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10012,\n" +
							"\t\t\"channelTitle\": \"科技\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10016,\n" +
							"\t\t\"channelTitle\": \"汽车\"\n" +
							"\t}, {\n" +
							"\t\t\"id\": 10021,\n" +
							"\t\t\"channelTitle\": \"搞笑\"\n" +
							"\t}]\n" +
							"\t},\n" +
							"\t\"retCd\": 0\n" +
							"}");
		}
		BLLog.d("initFeedDataInner tabModels.size():" + tabModels.getTabModels().size()
				+ " search:" + tabModels.getSearchMode());
		// Marks these tabs as cached; tabs from handleTabSuccess never get this flag, so the
		// listener can tell replayed data from fresh data.
		tabModels.setCached(true);
		sendTabChangeMessage(tabModels);
		
		// Cached tag templates go straight to WkFeedTheme rather than through the listener.
		String tagJson = BLSettings.getStringValue(MsgApplication.getAppContext(), "wkfeed", "tag", "");
		if (!TextUtils.isEmpty(tagJson)) {
			WkFeedTheme.getInstance().setTagTemplates(WkFeedTagParser.parseJsonToTagTemplates(tagJson));
		}
		// Restoring the previous pop settings lets handlePopSuccess compare the server's pop id
		// with the last one seen.
		String popJson = BLSettings.getStringValue(MsgApplication.getAppContext(),
						"wkfeed", "pop", ""); 
		if (!TextUtils.isEmpty(popJson)) {
			BLLog.d("initFeedDataInner pop:" + popJson);
			popSettings = WkFeedPopParser.parseJsonToData(popJson);
		}
		// Called directly rather than by message 4, so the request follows the cache replay with
		// no other queued message between them.
		requestFeedFromNet();
	}

	/**
	 * 向主界面发送tab改变通知
	 * @param model
	 */
	public void sendTabChangeMessage(WkFeedCategoryModel model) {
		// Requires getTabModels() to be non-null and every element to be a WkFeedTabModel. It
		// stamps the current tabId onto each tab before handing the model to the main thread.
		for (int i = 0; i < model.getTabModels().size(); i++) {
			((WkFeedTabModel) model.getTabModels().get(i)).setTabId(this.tabId);
		}
		Message m1 = new Message();
		m1.what = MSG_ON_TAB_DATA_CHANGED;
		m1.obj = model;
		mainHandler.sendMessage(m1);
	}

	/**
	 * 从网络加载feed数据，tab，tag等
	 */
	private void requestFeedFromNet() {
		// Runs on the worker and blocks it during postMap. Four "call" events go out first, one
		// per section, and each later gets a matching "call1" or "call0".
		BLLog.d("loadFeedFromNetInner");
		//上报
		WkFeedInterfaceDcParams requestParams = new WkFeedInterfaceDcParams();
		requestParams.mFuncId = "call";
		requestParams.mPid = WkFeedServer.getServerTabPid();
		WkFeedDcManager.getInstance().onInterfaceDcEvent(requestParams);

		WkFeedInterfaceDcParams popReq = new WkFeedInterfaceDcParams();
		popReq.mFuncId = "call";
		popReq.mPid = WkFeedServer.getServerPopPid();
		WkFeedDcManager.getInstance().onInterfaceDcEvent(popReq);

		WkFeedInterfaceDcParams popAdReq = new WkFeedInterfaceDcParams();
		popAdReq.mFuncId = "call";
		popAdReq.mPid = WkFeedServer.getServerPopadPid();
		WkFeedDcManager.getInstance().onInterfaceDcEvent(popAdReq);

		WkFeedInterfaceDcParams tagParams = new WkFeedInterfaceDcParams();
		tagParams.mFuncId = "call";
		tagParams.mPid = WkFeedServer.getServerTagPid();
		WkFeedDcManager.getInstance().onInterfaceDcEvent(tagParams);

		String result = null;
		// When offline, result stays null, which parseRetStatus below turns into retCd -2.
		if (BLUtils.isNetworkConnected(MsgApplication.getAppContext())) {
			WkFeedHttp feedhttp = new WkFeedHttp(WkFeedServer.getFeedUrl());
			// Two 15000 ms limits, so one attempt can hold the worker for up to about 30 seconds.
			feedhttp.setTimeout(15000, 15000);
			HashMap<String, String>  params = buildFeedUrlParams();
			result = feedhttp.postMap(params);
			// On success, tab and tag data are handled inline here; pop and pop-ad handling is
			// queued as messages 11 and 13.
			if (!TextUtils.isEmpty(result)) {
				try {
					BLLog.d("loadFeedFromNetInner success");
					WkFeedReqModel model = new WkFeedReqModel();
					model.setParams(params);
					model.setData(result);
					handleFeedSuccess(model);
					// Cleared before returning so a later combined request reverts to serialId.
					overrideSerialId = "";
					return;
				} catch (Exception e) {
					BLLog.e(e);
				}
			}
		}
		// Reached when offline, when the body is empty, or when handleFeedSuccess throws. For
		// example, null gives retCd -2, "" gives -1, a non-JSON body gives -3, and a JSON body
		// gives its own retCd.
		overrideSerialId = "";
		HashMap<String, String> retStatus = new HashMap<String, String>();
		parseRetStatus(result, retStatus);

		// The same failure status is reported once for each of the four pids that the "call"
		// events announced.
		WkFeedInterfaceDcParams feedparams = new WkFeedInterfaceDcParams();
		feedparams.mFuncId = "call0";
		feedparams.mPid = WkFeedServer.getServerTabPid();
		if (!TextUtils.isEmpty(result)) {
			feedparams.mData = result;
		}
		feedparams.mErrCd = retStatus.get("retCd");
		feedparams.mErrMsg = retStatus.get("retMsg");
		WkFeedDcManager.getInstance().onInterfaceDcEvent(feedparams);

		WkFeedInterfaceDcParams popParams = new WkFeedInterfaceDcParams();
		popParams.mFuncId = "call0";
		popParams.mPid = WkFeedServer.getServerPopPid();
		if (!TextUtils.isEmpty(result)) {
			popParams.mData = result;
		}
		popParams.mErrCd = retStatus.get("retCd");
		popParams.mErrMsg = retStatus.get("retMsg");
		WkFeedDcManager.getInstance().onInterfaceDcEvent(popParams);

		WkFeedInterfaceDcParams popadParams = new WkFeedInterfaceDcParams();
		popadParams.mFuncId = "call0";
		popadParams.mPid = WkFeedServer.getServerPopadPid();
		if (!TextUtils.isEmpty(result)) {
			popadParams.mData = result;
		}
		popadParams.mErrCd = retStatus.get("retCd");
		popadParams.mErrMsg = retStatus.get("retMsg");
		WkFeedDcManager.getInstance().onInterfaceDcEvent(popadParams);

		WkFeedInterfaceDcParams tagsParams = new WkFeedInterfaceDcParams();
		tagsParams.mFuncId = "call0";
		tagsParams.mPid = WkFeedServer.getServerTagPid();
		if (!TextUtils.isEmpty(result)) {
			tagsParams.mData = result;
		}
		tagsParams.mErrCd = retStatus.get("retCd");
		tagsParams.mErrMsg = retStatus.get("retMsg");
		WkFeedDcManager.getInstance().onInterfaceDcEvent(tagsParams);
	}

	/**
	 * 从网络加载tab
	 */
	private void requestTabFromNet() {
		// Starts an asynchronous tab-only request on the AsyncTask thread pool, so the worker is
		// not blocked. A successful result returns to the worker as message 7.
		BLLog.d("loadTabFromNetInner");
		WkFeedInterfaceDcParams params = new WkFeedInterfaceDcParams();
		params.mFuncId = "call";
		params.mPid = WkFeedServer.getServerTabPid();
		WkFeedDcManager.getInstance().onInterfaceDcEvent(params);
		HashMap<String, String> feedParams = buildFeedTabUrlParams();
		WkFeedHttpPostTask task = new WkFeedHttpPostTask(WkFeedServer.getFeedUrl(), feedParams,
			new BLCallback() {

			@Override
			public void run(int reason, String data, Object params) {
				// reason 1 means success. The response body arrives in the third argument, and the
				// String argument is not used.
				if (reason == 1) {
					BLLog.d("loadTabFromNetInner success");
					WkFeedReqModel model = new WkFeedReqModel();
					model.setPid(WkFeedServer.getServerTabPid());
					model.setData((String)params);
					model.setParams(feedParams);
					Message m1 = new Message();
					m1.what = 7;
					m1.obj = model;
					workHandler.sendMessage(m1);
				} else {
					BLLog.d("loadTabFromNetInner failed");
					WkFeedInterfaceDcParams feedparams = new WkFeedInterfaceDcParams();
					feedparams.mFuncId = "call0";
					feedparams.mPid = WkFeedServer.getServerTabPid();
					feedparams.mErrCd = "-1";
					feedparams.mErrMsg = "network error";
					if (params instanceof String) {
						String s = (String) params;
						if (!TextUtils.isEmpty(s)) {
							HashMap<String, String> retStatus = new HashMap<String, String>();
							parseRetStatus(s, retStatus);
							feedparams.mData = s;
							feedparams.mErrCd = retStatus.get("retCd");
							feedparams.mErrMsg = retStatus.get("retMsg");
						}
					}
					WkFeedDcManager.getInstance().onInterfaceDcEvent(feedparams);
				}
			}
		});
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 从网络加载tag
	 */
	private void requestTagTemplatesFromNet() {
		// Fetches tag templates with an unsigned GET. A success comes back to the worker as
		// message 10.
		BLLog.d("loadTagTemplateFromNetInner");
		WkFeedInterfaceDcParams params = new WkFeedInterfaceDcParams();
		params.mFuncId = "call";
		params.mPid = WkFeedServer.getServerTagPid();
		WkFeedDcManager.getInstance().onInterfaceDcEvent(params);
		WkFeedHttpGetTask task = new WkFeedHttpGetTask(WkFeedServer.getFeedUnSignUrl(),
			new BLCallback() {

			@Override
			public void run(int reason, String data, Object params) {
				if (reason == 1) {
					BLLog.d("loadTagTemplateFromNetInner success");
					WkFeedReqModel model = new WkFeedReqModel();
					model.setPid(WkFeedServer.getServerTagPid());
					model.setData((String)params);
					Message m1 = new Message();
					m1.what = 10;
					m1.obj = model;
					workHandler.sendMessage(m1);
				} else {
					// Queues message 9 again, so another tag fetch starts as soon as this one
					// fails.
					BLLog.d("loadTagTemplateFromNetInner failed retry");
					loadTagFromNet();
					WkFeedInterfaceDcParams feedparams = new WkFeedInterfaceDcParams();
					feedparams.mFuncId = "call0";
					feedparams.mPid = WkFeedServer.getServerTagPid();
					feedparams.mErrCd = "-1";
					feedparams.mErrMsg = "network error";
					if (params instanceof String) {
						String s = (String) params;
						if (!TextUtils.isEmpty(s)) {
							HashMap<String, String> retStatus = new HashMap<String, String>();
							parseRetStatus(s, retStatus);
							feedparams.mData = s;
							feedparams.mErrCd = retStatus.get("retCd");
							feedparams.mErrMsg = retStatus.get("retMsg");
						}
					}
					WkFeedDcManager.getInstance().onInterfaceDcEvent(feedparams);
				}
			}
		});
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Splits the combined response by pid key. Any missing key, or an unparsable outer body,
	 * leaves that section as "".
	 */
	private void handleFeedSuccess(WkFeedReqModel fm) {
		BLLog.d("onReqFeedSuccess");
		String tabOriginData = "";
		String tabAllOriginData = "";
		String tagData = "";
		String popadData = "";
		String popData = "";
		try {
			JSONObject jsonObject = new JSONObject(fm.getData());
			tabOriginData = jsonObject.optString(WkFeedServer.getServerTabPid(), "");
			tabAllOriginData = jsonObject.optString(WkFeedServer.getServerTabAllPid(), "");
			tagData = jsonObject.optString(WkFeedServer.getServerTagPid(), "");
			popData = jsonObject.optString(WkFeedServer.getServerPopPid(), "");
			popadData = jsonObject.optString(WkFeedServer.getServerPopadPid(), "");
		} catch (Exception e) {
			BLLog.e(e);
		}

		WkFeedReqModel tm = new WkFeedReqModel();
		tm.setPid(WkFeedServer.getServerTabPid());
		tm.setParams(fm.getParams());
		// Rebuilds a pid-keyed object so the tab parser gets the same shape as the cached and
		// built-in JSON. If a section is "", new JSONObject throws, and the put for that section,
		// plus any after it, is skipped.
		JSONObject tabJsonObject = new JSONObject();
		try {
			tabJsonObject.put(WkFeedServer.getServerTabPid(), new JSONObject(tabOriginData));
			tabJsonObject.put(WkFeedServer.getServerTabAllPid(), new JSONObject(tabAllOriginData));
		} catch (Exception e) {
			BLLog.e(e);
		}
		tm.setData(tabJsonObject.toString());
		// Tab and tag handling run now, on the worker. Pop and pop-ad handling are queued behind
		// the current message.
		handleTabSuccess(tm);

		WkFeedReqModel tagm = new WkFeedReqModel();
		tagm.setPid(WkFeedServer.getServerTagPid());
		tagm.setParams(fm.getParams());
		tagm.setData(tagData);
		handleTagTemplateSuccess(tagm);

		WkFeedReqModel popm = new WkFeedReqModel();
		popm.setPid(WkFeedServer.getServerPopPid());
		popm.setParams(fm.getParams());
		popm.setData(popData);
		Message m2 = new Message();
		m2.what = 11;
		m2.obj = popm;
		workHandler.sendMessage(m2);

		WkFeedReqModel adm = new WkFeedReqModel();
		adm.setPid(WkFeedServer.getServerPopadPid());
		adm.setParams(fm.getParams());
		adm.setData(popadData);
		Message m3 = new Message();
		m3.what = 13;
		m3.obj = adm;
		workHandler.sendMessage(m3);
	}

	/**
	 * Counts as a success only when at least one tab parses. Then the load time is refreshed, any
	 * overrideSerialId becomes serialId, the UI is notified and the raw JSON is queued for
	 * caching. Either way, the override is cleared at the end.
	 */
	private void handleTabSuccess(WkFeedReqModel fm) {
		BLLog.d("onReqTabSuccess");
		WkFeedCategoryModel tabModels = WkFeedTabParser.parseJsonToTabs(fm.getData());
		WkFeedInterfaceDcParams feedparams = new WkFeedInterfaceDcParams();
		if (tabModels != null && tabModels.getTabModels() != null 
			&& tabModels.getTabModels().size() > 0) {
			BLLog.d("onReqTabSuccess tabModels.size():" + tabModels.getTabModels().size()
				+ " search:"
				+ tabModels.getSearchMode());
			lastTabLoadTime = System.currentTimeMillis();
			if (!TextUtils.isEmpty(overrideSerialId)) {
				serialId = overrideSerialId;
			}
			sendTabChangeMessage(tabModels);
			// Caches the raw response; saveTabData caches getTabCacheStr output under the same
			// key, and both are read back by parseJsonToTabs.
			sendSaveTabToCache(fm.getData());
			feedparams.mFuncId = "call1";
			feedparams.mPid = fm.getPid();
		} else {
			BLLog.d("onReqTabSuccess failed");
			HashMap<String, String> retStatus = new HashMap<String, String>();
			parseRetStatus(fm.getData(), retStatus);

			feedparams.mFuncId = "call0";
			feedparams.mPid = fm.getPid();
			feedparams.mParams = fm.getParams();
			if (!TextUtils.isEmpty(fm.getData())) {
				feedparams.mData = fm.getData();
			}
			feedparams.mErrCd = retStatus.get("retCd");
			feedparams.mErrMsg = retStatus.get("retMsg");
		}
		WkFeedDcManager.getInstance().onInterfaceDcEvent(feedparams);
		overrideSerialId = "";
	}

	/**
	 * Uses message 2 so the settings write runs on the worker after the current message.
	 */
	private void sendSaveTabToCache(String data) {
		Message cm1 = new Message();
		cm1.what = 2;
		cm1.obj = data;
		workHandler.sendMessage(cm1);
	}

	/**
	 * A non-empty template list replaces the theme's templates and queues the raw JSON for caching
	 * under "tag" (message 8). An empty or unparsable list leaves the current templates in place.
	 */
	private void handleTagTemplateSuccess(WkFeedReqModel fm) {
		BLLog.d("onReqTagTemplateSuccess");
		List<WkFeedTagTemplate> array = WkFeedTagParser.parseJsonToTagTemplates(fm.getData());
		WkFeedInterfaceDcParams tagparams = new WkFeedInterfaceDcParams();
		if (array != null && array.size() > 0) {
			BLLog.d("onReqTagTemplateSuccess array.size():" + array.size());
			WkFeedTheme.getInstance().setTagTemplates(array);
			Message m1 = new Message();
			m1.what = 8;
			m1.obj = fm.getData();
			workHandler.sendMessage(m1);
			tagparams.mFuncId = "call1";
			tagparams.mPid = fm.getPid();
		} else {
			BLLog.d("onReqTagTemplateSuccess failed");
			HashMap<String, String> retStatus = new HashMap<String, String>();
			parseRetStatus(fm.getData(), retStatus);

			tagparams.mFuncId = "call0";
			tagparams.mPid = fm.getPid();
			tagparams.mParams = fm.getParams();
			if (!TextUtils.isEmpty(fm.getData())) {
				tagparams.mData = fm.getData();
			}
			tagparams.mErrCd = retStatus.get("retCd");
			tagparams.mErrMsg = retStatus.get("retMsg");
		}
		WkFeedDcManager.getInstance().onInterfaceDcEvent(tagparams);
	}

	/**
	 * Chooses which pop settings to keep. Id 0 is always taken, and an unseen id replaces the old
	 * settings. A repeated id is copied field by field into the existing object, so state set on
	 * it earlier, such as a bitmap or HTML, survives. For example, a cached id 42 followed by a
	 * server id 42 updates in place, while 43 replaces it.
	 */
	private void handlePopSuccess(WkFeedReqModel fm) {
		BLLog.d("onReqPopSuccess");
		WkFeedPopSettings settings = WkFeedPopParser.parseJsonToData(fm.getData());
		WkFeedInterfaceDcParams popparams = new WkFeedInterfaceDcParams();
		if (settings != null) {
			BLLog.d("onReqPopSuccess settings:" + settings.getId());
			if (settings.getId() == 0) {
				popSettings = settings;
			} else if (popSettings == null || settings.getId() != popSettings.getId()) {
				BLLog.d("onReqPopSuccess received new pop window");
				popSettings = settings;
			} else {
				if (settings.getId() == popSettings.getId()) {
					copyPopSettings(settings);
				}
			}
			// When parsing fails, popSettings keeps its previous value, and the display step below
			// still acts on it.
			popparams.mFuncId = "call1";
			popparams.mPid = fm.getPid();
		} else {
			HashMap<String, String> retStatus = new HashMap<String, String>();
			parseRetStatus(fm.getData(), retStatus);
			
			popparams.mFuncId = "call0";
			popparams.mPid = fm.getPid();
			popparams.mParams = fm.getParams();
			if (!TextUtils.isEmpty(fm.getData())) {
				popparams.mData = fm.getData();
			}
			popparams.mErrCd = retStatus.get("retCd");
			popparams.mErrMsg = retStatus.get("retMsg");
		}
		WkFeedDcManager.getInstance().onInterfaceDcEvent(popparams);
		// Id 0 never displays. A pop blocked by isShowPopView is logged as an "nfwdshow" event
		// with reason "interval".
		if (popSettings != null && popSettings.getId() != 0) {
			if (!popSettings.isShowPopView()) {
				HashMap<String,String> extras = new HashMap<>();
				extras.put("id", String.valueOf(popSettings.getId()));
				extras.put("reason", "interval");
				WkFeedAnalyticsAgent.getInstance().onEvent("nfwdshow", new JSONObject(extras).toString());
			} else {
				BLLog.d("onReqPopSuccess show pop window");
				// Type 1 fetches HTML before display and type 2 loads an image; any other type
				// shows nothing.
				if (popSettings.getType() == 1) {
					BLLog.d("onReqPopSuccess html");
					WkFeedHttpGetTask task = new WkFeedHttpGetTask(popSettings.getUrl(),
						new BLCallback() {
							
							@Override
							public void run(int reason, String data, Object params) {
								// An empty HTML body is reported as "nfwdshow" with reason "html"
								// instead of being shown; a fetch failure is only logged.
								if (reason == 1) {
									String s = (String) params;
									if (TextUtils.isEmpty(s)) {
										BLLog.d("onReqPopSuccess get html invalid");
										HashMap<String,String> extras = new HashMap<>();
										extras.put("id", String.valueOf(popSettings.getId()));
										extras.put("reason", "html");
										WkFeedAnalyticsAgent.getInstance().onEvent("nfwdshow", new JSONObject(extras).toString());
									} else {
										popSettings.setHtml(s);
										Message m2 = mainHandler.obtainMessage(12, popSettings);
										m2.sendToTarget();
									}
								} else {
									BLLog.d("onReqPopSuccess get html failed");
								}
							}
						}, -1L);
					task.execute("");
				} else if (popSettings.getType() == 2) {
					BLLog.d("onReqPopSuccess image");
					int imageWidth = popSettings.getWidth();
					int imageHeight = popSettings.getHeight();
					// With scale > 0 and a known width, the image is sized to 80% of the screen
					// width at the same aspect ratio. For example, 600x400 on a 1080-pixel screen
					// becomes 864 wide, and 400*864/600 gives 576 high. Multiplying before
					// dividing keeps integer precision.
					if (popSettings.getScale() > 0 && imageWidth > 0) {
						int screenWidth = MsgApplication.getAppContext().
										getResources().getDisplayMetrics().widthPixels;
						int scaledWidth = screenWidth * 80 / 100;
						imageHeight = imageHeight * scaledWidth / imageWidth;
						imageWidth = scaledWidth;
					}
					final int imageWidth1 = imageWidth;
					final int imageHeight1 = imageHeight;
					// The load starts from the main thread; the final copies let the Runnable
					// capture the computed size.
					mainHandler.post(new Runnable() {
							
						@Override
						public void run() {
							WkImageLoader.load(MsgApplication.getAppContext(), popSettings.getUrl(),
											popImageTarget, imageWidth1, imageHeight1);
						}
					});
				}
			}
		}
	}
	
	/**
	 * On a successful parse, "call1" is reported and the ad's tracking URLs are fired, then the
	 * interval check decides whether to load the image. On failure, "call0" is reported with the
	 * parsed status.
	 */
	private void handlePopAdSuccess(WkFeedReqModel fm) {
		BLLog.d("onReqPopAdSuccess");
		popAdModel = WkFeedPopParser.parseJsonToAdModel(fm.getData());
		WkFeedInterfaceDcParams popadParams = new WkFeedInterfaceDcParams();
		if (popAdModel != null) {
			popadParams.mFuncId = "call1";
			popadParams.mPid = fm.getPid();
			WkFeedDcManager.getInstance().onInterfaceDcEvent(popadParams);
			// Every URL from getDcModels(1) is sent before the interval check, so these events
			// fire even when the ad is suppressed.
			List<WkFeedDcModel> dcModels = popAdModel.getDcModels(1);
			if (dcModels != null && dcModels.size() > 0) {
				for (WkFeedDcModel dcModel : dcModels) {
					WkFeedDcManager.getInstance().onEvent(dcModel.getUrl());
				}
			}
			if (!shouldShowPopAd()) {
				HashMap<String,String> extras = new HashMap<>();
				extras.put("id", String.valueOf(popAdModel.getId()));
				extras.put("reason", "interval");
				WkFeedAnalyticsAgent.getInstance().onEvent("nfwdshow_ad", new JSONObject(extras).toString());
				BLLog.d("onReqPopAdSuccess should not show popad");
			} else {
				int adWidth = popAdModel.getWidth();
				int adHeight = popAdModel.getHeight();
				int screenWidth = MsgApplication.getAppContext()
								.getResources().getDisplayMetrics().widthPixels;
				int screenHeight = MsgApplication.getAppContext()
								.getResources().getDisplayMetrics().heightPixels;
				// The default is 80% of both screen dimensions; known ad dimensions replace the
				// height to keep the aspect ratio. For example, on a 1080x1920 screen a 640x320 ad
				// gives 864x432, and missing dimensions give 864x1536.
				int imageWidth = screenWidth * 80 / 100;
				int imageHeight = screenHeight * 80 / 100;
				if (adWidth > 0 && adHeight > 0) {
					imageHeight = adHeight * imageWidth / adWidth;
				}
				BLLog.d("onReqPopAdSuccess image width:" + imageWidth
								+ " height:" + imageHeight);
				final int imageWidth1 = imageWidth;
				final int imageHeight1 = imageHeight;
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						WkImageLoader.load(MsgApplication.getAppContext(), popAdModel.getImageUrl(),
										popAdTarget, imageWidth1, imageHeight1);
					}
				});
			}
		} else {
			BLLog.d("onReqPopAdSuccess parse model failed");
			HashMap<String, String> retStatus = new HashMap<String, String>();
			parseRetStatus(fm.getData(), retStatus);
			popadParams.mFuncId = "call0";
			popadParams.mPid = fm.getPid();
			popadParams.mParams = fm.getParams();
			if (!TextUtils.isEmpty(fm.getData())) {
				popadParams.mData = fm.getData();
			}
			popadParams.mErrCd = retStatus.get("retCd");
			popadParams.mErrMsg = retStatus.get("retMsg");
			WkFeedDcManager.getInstance().onInterfaceDcEvent(popadParams);
		}
	}

	/**
	 * Copies only the server-provided fields listed below onto the existing popSettings. Fields
	 * not listed, such as the bitmap or HTML, keep their current values.
	 */
	private void copyPopSettings(WkFeedPopSettings settings) {
		popSettings.setId(settings.getId());
		popSettings.setType(settings.getType());
		popSettings.setUrl(settings.getUrl());
		popSettings.setRedirectUrl(settings.getRedirectUrl());
		popSettings.setCountForDays(settings.getCountForDays());
		popSettings.setDays(settings.getDays());
		popSettings.setDuration(settings.getDuration());
		popSettings.setStartDate(settings.getStartDate());
		popSettings.setEndDate(settings.getEndDate());
		popSettings.setStartTimeOfDay(settings.getStartTimeOfDay());
		popSettings.setEndTimeOfDay(settings.getEndTimeOfDay());
		popSettings.setWidth(settings.getWidth());
		popSettings.setHeight(settings.getHeight());
		popSettings.setTotalCount(settings.getTotalCount());
		popSettings.setScale(settings.getScale());
		popSettings.setShowClose(settings.isShowClose());
	}

	/**
	 * 将tab数据保存在本地缓存中
	 * @param cs
	 */
	private void saveTabToCache(String cs) {
		// Writes the same "wkfeed"/"tab" key that loadCachedFeedData reads; the write replaces the
		// whole previous string.
		BLLog.d("saveTabToCacheInner");
		BLSettings.setStringValue(MsgApplication.getAppContext(), "wkfeed", "tab", cs);
	}

	/**
	 * 将tag数据保存在本地缓存中
	 * @param data
	 */
	private void saveTagToCache(String data) {
		// Writes the "wkfeed"/"tag" key that loadCachedFeedData reads back.
		BLLog.d("saveTagToCacheInner");
		BLSettings.setStringValue(MsgApplication.getAppContext(), "wkfeed", "tag",
						data);
	}
	
	/**
	 * 主线上调用IFeedListener的onTabsLoadFinished方法
	 * @param tabModels
	 */
	private void notifyTabDataChanged(WkFeedCategoryModel tabModels) {
		// Runs on the main thread. If no listener is set yet, the tabs are dropped and not
		// redelivered later.
		BLLog.d("onTabDataChanged");
		if (listener != null) {
			listener.onTabsLoadFinished(tabModels);
		}
	}

	/**
	 * 主线程上调用IFeedListener的onShowPopWindow方法
	 * @param setting
	 */
	private void showPopWindow(WkFeedPopSettings setting) {
		// Adopts the delivered object and checks isShowPopView again at display time, because the
		// HTML or image fetch may have taken a while.
		BLLog.d("onShowPopWindow");
		this.popSettings = setting;
		if (popSettings.isShowPopView()) {
			if (listener != null) {
				listener.onShowPopWindow(setting);
			}
		}
	}

	/**
	 * The record is written only after the listener is called, so an ad that is never shown does
	 * not start an interval.
	 */
	private void showPopAd() {
		BLLog.d("onShowPopAd");
		if (popAdModel != null && listener != null) {
			listener.onShowPopAd(popAdModel);
			// the show time and the server's interval, which shouldShowPopAd reads
			HashMap<String, String> shown = new HashMap<>();
			shown.put("lastShow", String.valueOf(System.currentTimeMillis()));
			shown.put("interval", String.valueOf(popAdModel.getInterval()));
			BLSettings.setStringValue(MsgApplication.getAppContext(), "wkfeed", "popad", new JSONObject(shown).toString());
		}
	}

	public void onDestroy() {
		// quitSafely lets messages already due finish and then stops the looper; later posts to
		// workHandler are not delivered. Pending mainHandler messages are not removed.
		workThread.quitSafely();
	}
	
	/**
	 * Fills retCd and retMsg into retStatus. Valid JSON gives its own values, with retCd
	 * defaulting to "0". A body that is not valid JSON gives -3 "json exception", null gives -2
	 * "no network" and "" gives -1 "network error".
	 */
	private void parseRetStatus(String data, HashMap<String, String> retStatus) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				retStatus.put("retCd", jsonObject.optString("retCd", "0"));
				retStatus.put("retMsg", jsonObject.optString("retMsg", ""));
			} catch (Exception e) {
				e.printStackTrace();
				retStatus.put("retCd", "-3");
				retStatus.put("retMsg", "json exception");
			}
		} else if (data == null) {
			retStatus.put("retCd", "-2");
			retStatus.put("retMsg", "no network");
		} else if (data.equals("")) {
			retStatus.put("retCd", "-1");
			retStatus.put("retMsg", "network error");
		}
	}

	/**
	 * Reads the record written by showPopAd; interval is in seconds. For example, lastShow
	 * 1,000,000 with interval 600 suppresses the ad until more than 1,600,000 ms. A missing,
	 * partial or unparsable record allows the ad.
	 */
	private boolean shouldShowPopAd() {
		String jsonStr = BLSettings.getStringValue(MsgApplication.getAppContext(), "wkfeed", "popad",
						"");
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				String lastTime = jsonObject.optString("lastShow");
				String interval = jsonObject.optString("interval");
				BLLog.d("shouldShowPopAd lastTime:" + lastTime + " interval:" + interval);
				if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(interval)) {
					if (System.currentTimeMillis() - Long.valueOf(lastTime) <=
									Long.valueOf(interval) * 1000) {
						BLLog.d("shouldShowPopAd " + (System.currentTimeMillis() -
										Long.valueOf(lastTime)));
						return false;
					}
				}
			} catch (Exception e) {
				BLLog.e(e);
			}
		}
		return true;
	}
	
	/**
	 * 校验feed的可行性，如果超过会话时长会从接口更新feed的tab数据
	 */
	public void verifyFeedIsExpired() {
		// Once a full sessionDuration has passed since the last successful tab load, a new
		// overrideSerialId is made and a tab-only request is queued. The new id becomes serialId
		// only if that response parses into tabs. Otherwise, only missing tag templates are
		// refetched.
		if (System.currentTimeMillis() - lastTabLoadTime >= sessionDuration) {
			BLLog.d("feed tab is expired");
			overrideSerialId = UUID.randomUUID().toString().replace("-", "");
			loadTabFromNet();
		} else {
			checkTagTemplates();
		}
	}

	/**
	 * Queues a tag fetch only when the theme holds no templates.
	 */
	private void checkTagTemplates() {
		List<WkFeedTagTemplate> list = WkFeedTheme.getInstance().getTagTemplates();
		if (list == null || list.size() == 0) {
			BLLog.d("tag template is invalid");
			loadTagFromNet();
		}
	}
	
	/**
	 * Uploads the channel ids asynchronously. The outcome is only logged, with no event reporting
	 * and no retry.
	 */
	private void saveTabToNet(String catids) {
		BLLog.d("loadTabFromNetInner");

		HashMap<String, String> feedParams = buildSaveTabUrlParams(catids);
		WkFeedHttpPostTask task = new WkFeedHttpPostTask(WkFeedServer.getFeedUrl(), feedParams,
				new BLCallback() {

					@Override
					public void run(int reason, String data, Object params) {
						if (reason == 1) {
							BLLog.d("save TabFromNetInner success");
						} else {
							BLLog.d("save TabFromNetInner failed");
						}
					}
				});
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Affects requests and tab models built after the call; tab models already sent to the UI keep
	 * their old id.
	 */
	public void setTabID(String id) {
		tabId = id;
	}
}
