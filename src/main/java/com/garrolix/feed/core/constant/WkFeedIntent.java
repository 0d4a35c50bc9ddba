/*
 * Adds feed Intent action strings and activity request codes on top of WkIntent, whose own
 * constants stay reachable through this class.
 */
package com.garrolix.feed.core.constant;

import com.garrolix.core.content.WkIntent;

public class WkFeedIntent extends WkIntent {

	/**
	 * Action strings are matched exactly, case included; ACTION_REPORT and ACTION_MessageUpdate
	 * hold text ("TTREPORT", "TTMessageUpdate") that differs from their names.
	 */
	public static final String ACTION_WEATHER = "wifi.intent.action.Weather";
	public static final String ACTION_Favorite = "wifi.intent.action.Favorite";
	public static final String ACTION_LOGIN_SUCCESS = "wifi.intent.action.LOGIN_SUCCESS";
	public static final String ACTION_LOGOUT = "wifi.intent.action.LOGOUT";

	/**
	 * 选择图片在ACTION_COMPONENT_CALLBACK回调的requestCode
	 */
	public static final int PICKIMAGE_REQUEST_CODE = 1000;
	/**
	 * 选择文件在ACTION_COMPONENT_CALLBACK回调的requestCode
	 */
	public static final int FILECHOOSER_REQUEST_CODE = 1001;

	/**
	 * 声明component在启动的onResult中回调的requestCode
	 */
	public static final int COMPONENT_RESULT_REQUEST_CODE = 11002;

	/**
	 * The request codes 1000, 1001 and 11002 are distinct, so a result handler can tell the
	 * callbacks apart.
	 */
	public static final String ACTION_COMPONENT_CALLBACK = "wifi.intent.action.COMPONENT_ACTIVITY_CALLBACK";
	public static final String ACTION_UPLOAD_RESULT = "wifi.intent.action.UPLOAD_ACTIVITY_RESULT";

	/**
	 * 返回结果中刷数据
	 */
	public static final String ACTION_UpdateComment = "wifi.intent.action.UpdateComment";
	public static final String WK_BROWSER_EXTRA_ISFAVOR = "is_favor_news";
	public static final String ACTION_REPORT = "wifi.intent.action.TTREPORT";
	public static final String ACTION_FeedUpdate = "wifi.intent.action.FeedUpdate";
	public static final String ACTION_MessageUpdate = "wifi.intent.action.TTMessageUpdate";
}
