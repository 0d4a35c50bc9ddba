/*
 * Holds four int message ids; all four values differ, so a switch can branch on each one.
 */
package com.garrolix.feed.core.constant;

public class WkFeedMessageId {
	/** APP更新 **/
	public static final int MSG_APP_BADGE = 158000030;
	/** 切换到第几个FeedTab **/
	public static final int MSG_APP_FEED_LOAD_TAB = 158020101;
	/** 显示头条栏目 **/
	public static final int MSG_APP_FEED_OPEN_CHANNEL = 158020102;
	/** 注消 **/
	public static final int MSG_WIFIKEY_LOGOUT = 128203;
}
