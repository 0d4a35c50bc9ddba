/*
 * Builds flat string maps that describe app usage events and hands each to the
 * WkFeedRecAnalyticsAgent singleton. Every map puts "funId" and "action" keys. Many also carry
 * "source", and extra data goes in "extra", either serialized by StrUtil.getExtraStr or written as
 * literal JSON. getFunId joins action and source into the funId for several reporters. The methods
 * are static and share no state, so they can be called in any order; only the app start, alive and
 * exit reporters check for the main process.
 */
package com.garrolix.feed.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garrolix.core.WkApplication;
import com.garrolix.feed.core.report.WkFeedRecAnalyticsAgent;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKUtil;

import java.util.HashMap;
import java.util.Locale;

public class ReportHelper {
	
	/**
	 * If action is empty the result is source passed through StrUtil.nonNull, and if source is
	 * empty it is action passed the same way. Otherwise both are joined with an underscore, e.g.
	 * ("Login", "me") gives "Login_me" and ("", "Msgbox") gives "Msgbox".
	 */
	public static String getFunId(String action, String source) {
		if (TextUtils.isEmpty(action)) {
			return StrUtil.nonNull(source);
		} else if (TextUtils.isEmpty(source)) {
			return StrUtil.nonNull(action);
		} else {
			return action + "_" + source;
		}
	}
	
	public static void reportAppStart(String protype, String ad_from) {
		// Returns without sending when not running in the main process.
		if(!WkApplication.isMainProcess()){
			return;
		}
		
		HashMap<String, String> hashMap = new HashMap<>();
		// Built directly rather than through getFunId, so an empty protype still yields
		// "AppStart_".
		String eventId = "AppStart_" + protype;
		hashMap.put("funId", eventId);
		// "realtime" is "1" and "cts" is the current epoch time in milliseconds.
		hashMap.put("realtime", "1");
		hashMap.put("cts", String.valueOf(System.currentTimeMillis()));
		hashMap.put("action", "AppStart");
		hashMap.put("source", protype);
		// "extra" is added only when ad_from is non-empty.
		if (!TextUtils.isEmpty(ad_from)) {
			hashMap.put("extra", ad_from);
		}
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	/**
	 * 进程的存活统计
	 */
	public static void reportAppAlive() {
		if(!WkApplication.isMainProcess()){
			return;
		}
		HashMap<String, String> hashMap = new HashMap<>();
		String ts = String.valueOf(System.currentTimeMillis());
		hashMap.put("funId", "AppAlive");
		hashMap.put("action", "AppAlive");
		hashMap.put("realtime", "1");
		hashMap.put("cts", ts);
		// "source" is sent as an empty string rather than left out.
		hashMap.put("source", "");
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	/**
	 * 统计APP退出
	 */
	public static void reportAppExit(long duration) {
		if(!WkApplication.isMainProcess()){
			return;
		}
		HashMap<String, String> hashMap = new HashMap<>();
		String ts = String.valueOf(System.currentTimeMillis());
		hashMap.put("funId", "AppExit");
		hashMap.put("realtime", "1");
		hashMap.put("cts", ts);
		hashMap.put("action", "AppExit");
		
		String duration_str = String.valueOf(duration);
		// The duration is sent unchanged as a decimal string, e.g. 15000 becomes "15000".
		hashMap.put("remain", duration_str);
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	public static void reportLogin(String source) {
		HashMap<String, String> hashMap = new HashMap<>();
		// funId includes the source, e.g. "Login_me". An empty source leaves it built from "Login"
		// alone.
		hashMap.put("funId", getFunId("Login", source));
		hashMap.put("action", "Login");
		hashMap.put("source", source);
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	public static void reportLoginCancel(String source) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("funId", getFunId("LoginCancel", source));
		hashMap.put("action", "LoginCancel");
		hashMap.put("source", source);
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	public static void reportLoginSucc(String source) {
		HashMap<String, String> hashMap = new HashMap<>();
		// Unlike reportLogin, funId here is the bare action, without the source.
		hashMap.put("funId", "LoginSucc");
		hashMap.put("action", "LoginSucc");
		hashMap.put("source", source);
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	public static void reportLoginFail(String source) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("funId", "LoginFail");
		hashMap.put("action", "LoginFail");
		hashMap.put("source", source);
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	public static void reportInterestShow(String from) {
		HashMap<String, String> hashMap = new HashMap<>();
		
		// The three Msgbox interest reporters send funIds such as "Show_Msgbox", with id "0", an
		// empty token and realtime "1".
		String source = "Msgbox";
		String action = "Show";
		hashMap.put("funId", getFunId(action, source));
		hashMap.put("source", source);
		hashMap.put("action", action);
		hashMap.put("id", "0");
		hashMap.put("token", "");
		hashMap.put("realtime", "1");
		hashMap.put("cts", String.valueOf(System.currentTimeMillis()));
		// from is stored raw as "extra", whereas reportInterestCancel wraps it in a map under the
		// key "way".
		hashMap.put("extra", from);
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	public static void reportInterestDone(String from) {
		HashMap<String, String> hashMap = new HashMap<>();
		
		String source = "Msgbox";
		String action = "Done";
		hashMap.put("funId", getFunId(action, source));
		hashMap.put("source", source);
		hashMap.put("action", action);
		hashMap.put("id", "0");
		hashMap.put("token", "");
		hashMap.put("realtime", "1");
		hashMap.put("cts", String.valueOf(System.currentTimeMillis()));
		hashMap.put("extra", from);
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	public static void reportInterestCancel(String from) {
		HashMap<String, String> hashMap = new HashMap<>();
		
		String source = "Msgbox";
		String action = "Cancel";
		hashMap.put("funId", getFunId(action, source));
		hashMap.put("source", source);
		hashMap.put("action", action);
		hashMap.put("id", "0");
		hashMap.put("realtime", "1");
		hashMap.put("cts", String.valueOf(System.currentTimeMillis()));
		hashMap.put("token", "");
		HashMap<String, String> map = new HashMap<>();
		// The map is serialized by StrUtil.getExtraStr before being stored as "extra".
		map.put("way", from);
		hashMap.put("extra", StrUtil.getExtraStr(map));
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap);
	}
	
	public static void reportFunction(@Nullable String action, @NonNull String source, boolean isMsgbox) {
		// Passes a null map, so the event carries no "extra".
		reportFunction(action, source, null, isMsgbox);
	}
	
	public static void reportFunction(@Nullable String action, @NonNull String source, @Nullable HashMap<String,
			String> from, boolean isMsgbox) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("funId", getFunId(action, source));
		// action may be null, and HashMap keeps a null value. funId then comes from source alone.
		hashMap.put("action", action);
		hashMap.put("source", source);
		// "extra" is set only when the map is not empty according to WKUtil.isEmpty.
		if (!WKUtil.isEmpty(from)) {
			hashMap.put("extra", StrUtil.getExtraStr(from));
		}
		
		// isMsgbox is forwarded to the two-argument onEvent.
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap, isMsgbox);
	}
	
	public static void reportBaseFunction(String action) {
		HashMap<String, String> hashMap = new HashMap<>();
		// funId equals action, and no "source" is sent.
		hashMap.put("funId", action);
		hashMap.put("action", action);
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap, false);
	}
	
	public static void reportBaseFunction(String action, HashMap<String, String> args) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("funId", action);
		hashMap.put("action", action);
		
		// A null or empty args map leaves "extra" out.
		if (!WKUtil.isEmpty(args)) {
			hashMap.put("extra", StrUtil.getExtraStr(args));
		}
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap, false);
	}
	
	public static void reportClickTab(String source, @Nullable HashMap<String, String> from) {
		HashMap<String, String> hashMap = new HashMap<>();
		// e.g. source "home" gives funId "ClickTab_home".
		hashMap.put("funId", getFunId("ClickTab", source));
		hashMap.put("action", "ClickTab");
		hashMap.put("source", source);
		
		if (!WKUtil.isEmpty(from)) {
			hashMap.put("extra", StrUtil.getExtraStr(from));
		}
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap, false);
	}
	
	public static void reportFeedback() {
		// Each of these one-line reporters sends a fixed action name through reportBaseFunction
		// with no extra data.
		reportBaseFunction("Feedback");
	}
	
	public static void reportFeedbackSend() {
		reportBaseFunction("FeedbackSend");
	}
	
	public static void reportFeedbackExit() {
		reportBaseFunction("FeedbackExit");
	}
	
	public static void reportEnterSet() {
		reportBaseFunction("EnterSet");
	}
	
	public static void reportExitSet() {
		reportBaseFunction("ExitSet");
	}
	
	public static void reportClean() {
		reportBaseFunction("Clean");
	}
	
	public static void reportCleanYes() {
		reportBaseFunction("CleanYes");
	}
	
	public static void reportCleanCancel() {
		reportBaseFunction("CleanCancel");
	}
	
	public static void reportAllowPush() {
		reportBaseFunction("AllowPush");
	}
	
	public static void reportDisallowPush() {
		reportBaseFunction("DisallowPush");
	}
	
	public static void reportRefreshOpen() {
		reportBaseFunction("RefreshOpen");
	}
	
	public static void reportRefreshClose() {
		reportBaseFunction("RefreshClose");
	}
	
	public static void reportCover() {
		reportBaseFunction("Cover");
	}
	
	public static void reportCoverExit() {
		reportBaseFunction("CoverExit");
	}
	
	public static void reportVersion() {
		reportBaseFunction("Version");
	}
	
	public static void reportUpdateOK() {
		reportBaseFunction("UpdateOK");
	}
	
	public static void reportUpdateCancel() {
		reportBaseFunction("UpdateCancel");
	}
	
	public static void reportRemind(HashMap<String, String> prm) {
		// The parameters become "extra" only when prm is not empty.
		reportBaseFunction("Remind", prm);
	}
	
	/**
	 * 版本更新统计
	 */
	public static void reportUpdate(int old, int new_ver) {
		HashMap<String, String> hashMap = new HashMap<>();
		
		String act = "Update";
		hashMap.put("funId", act);
		hashMap.put("action", act);
		// "extra" is literal JSON, e.g. old 3 and new_ver 5 give {"oldver":"3","newver":"5"}.
		hashMap.put("extra", "{\"oldver\":\"" + old + "\",\"newver\":\"" + new_ver + "\"}");
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap, false);
	}
	
	/**
	 * 进程唤醒统计
	 */
	public static void reportKeepAlive(String from, int startid){
		HashMap<String, String> hashMap = new HashMap<>();
		
		String op = "ServiceStart";
		// e.g. from "boot" gives funId "ServiceStart_boot".
		hashMap.put("funId", getFunId(op,from));
		hashMap.put("action", op);
		hashMap.put("source", from);
		
		HashMap<String, String> prm = new HashMap<>();
		// startid is sent as a string inside the serialized extra map.
		prm.put("startId", "" + startid);
		hashMap.put("extra", StrUtil.getExtraStr(prm));
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap, false);
	}
	
	/**
	 * 记录资讯详情页面的加载耗时
	 */
	public static void reportNewsLoad(String url, long millis) {
		HashMap<String, String> hashMap = new HashMap<>();
		
		String op = "pageloaded";
		hashMap.put("funId", "pageloaded");
		hashMap.put("action", op);
		hashMap.put("url", url);
		// Milliseconds become seconds with two decimals, e.g. 2500 gives "2.50". Locale.US keeps
		// the decimal point a dot on any device locale.
		hashMap.put("cost", String.format(Locale.US, "%.2f", millis / 1000.0));
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap, false);
	}
	
	/**
	 * 记录各种各样的异常
	 */
	public static void reportException(String from, HashMap<String, String> detail) {
		HashMap<String, String> hashMap = new HashMap<>();
		
		String act = "Exception";
		hashMap.put("funId", act);
		hashMap.put("source", from);
		hashMap.put("action", act);
		// Exceptions are flagged realtime "1" with a "cts" timestamp, like app start and alive.
		hashMap.put("realtime", "1");
		hashMap.put("cts", String.valueOf(System.currentTimeMillis()));
		
		// Detail pairs are sent only when the map is not empty.
		if (!WKUtil.isEmpty(detail)) {
			hashMap.put("extra", StrUtil.getExtraStr(detail));
		}
		
		WkFeedRecAnalyticsAgent.getInstance().onEvent(hashMap, false);
	}
}
