/*
 * Hosts the news feed tab inside a tabbed activity. It builds a vertical layout holding either a
 * search header with a tab strip or a plain tab label, followed by the feed view, and passes
 * lifecycle and tab-selection events on to that feed view. It also keeps a red-dot refresh
 * reminder in shared preferences: showNotice picks and stores a count, hideNotice clears it, and
 * noticePending with redPointCount carry that state through network outages. A receiver registered
 * in onCreate and unregistered in onDestroy drives the reminder from connectivity and feed-update
 * broadcasts, and sets another tab's unread badge from message-count broadcasts.
 */
package com.garrolix.feed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrolix.core.WkRemoteConfig;
import com.garrolix.core.imageloader.WkImageLoader;
import com.garrolix.feed.R;
import com.garrolix.feed.core.WkFeedHelper;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.config.WkFeedOnlineConfig;
import com.garrolix.feed.core.manager.TaskMgr;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.manager.WkAppAdDownloadObserverManager;
import com.garrolix.feed.core.manager.WkFeedCdsReport;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.util.DimenUtils;
import com.garrolix.feed.core.utils.InitTask;
import com.garrolix.feed.core.utils.SharePreferenceManager;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feed.guide.GuidePushHelper;
import com.garrolix.feed.message.MessageHelper;
import com.garrolix.feed.ui.widget.WKFeedSearchView;
import com.garrolix.search.ui.WkSearchActivity;

import quatatra.app.TabActivity;
import quatatra.app.ViewPagerFragment;

import java.util.Random;

import org.belvodor.android.BLNetwork;
import org.belvodor.android.BLUtils;
import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.belvodor.widget.ActionTopBarView;

public class WkFeedFragment extends ViewPagerFragment {
	private WkFeedView feedView;
	private WkFeedTabLabel tabLabel;
	private boolean searchMode;
	private FeedBroadcastReceiver feedReceiver;
	private Bundle tabArguments;
	/**
	 * True while a reminder is owed but could not be applied because the network was down;
	 * showNotice and the receiver read it to restore the dot once connectivity returns.
	 */
	private boolean noticePending = false;
	private int redPointCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The invoke source is reset to empty first, so a source survives only when the arguments
		// name the "Discover" tab.
		WkFeedServer.setInvokeSrc("");
		if (null == tabArguments) {
			tabArguments = getArguments();
		}
		if (null != tabArguments && "Discover".equals(tabArguments.getString("tab"))) {
			WkFeedServer.setInvokeSrc(tabArguments.getString("source"));
		}
		TaskMgr.addHeavyTask(new InitTask());
		// Registration goes through getAttachActivity(), so this step needs the fragment attached
		// to its activity during onCreate.
		registerNetworkReceiver();
		// Runs after the receiver is registered, so a dot saved by an earlier session is reapplied
		// before any new broadcast arrives.
		restoreNoticeState();
		WkFeedCdsReport.setReportParams(WkFeedOnlineConfig.getInstance().getBoolean("cdsReport", false));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(mContext);
		view.setOrientation(LinearLayout.VERTICAL);
		feedView = new WkFeedView(container.getContext());
		if (null != tabArguments) {
			tabArguments.putString("tabId", "1");
		}
		feedView.setArguments(tabArguments);
		// This local shadows the field; only the else branch, by way of getTabLabel, also stores
		// the label in the field.
		WkFeedTabLabel tabLabel = null;
		boolean isOpenSearch = WkRemoteConfig.getInstance().getBoolean("searchEnable", false);// 搜索开关
		if (isOpenSearch) {
			searchMode = true;
			View searchLayout = inflater.inflate(R.layout.feed_home_search_layout, container, false);
			View statusBarView = searchLayout.findViewById(R.id.status_bar);
			View searchModeLine = searchLayout.findViewById(R.id.seacrh_mode_tab_line);
			// The spacer is always sized to the status bar height but is only made visible on
			// devices with immersive mode.
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.getStatusBarHeight()));
			if (WkFeedUtils.supportImmersiveMode()) { // 支持全透明状态栏，才显示statusbar
				statusBarView.setVisibility(View.VISIBLE);
			}

			WKFeedSearchView searchView = (WKFeedSearchView) searchLayout.findViewById(R.id.search_view);
			// Tapping search reports the entry, then opens the search screen with a fade
			// transition instead of the default animation.
			searchView.setOnClickSearchListener(new WKFeedSearchView.OnClickSearchListener() {
				@Override
				public void onClick(View v) {
					WKDcReport.reportEnterSearch("feed");
					Intent intent = new Intent(mContext, WkSearchActivity.class);
					BLUtils.safeStartActivity(mContext,intent);
					getActivity().overridePendingTransition(R.anim.feed_search_fade_in_anim, R.anim.feed_search_fade_out_anim);
				}
			});
			tabLabel = (WkFeedTabLabel) searchLayout.findViewById(R.id.swipe_top_tab);
			searchView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(36.0f));
			tabLabel.setLayoutParams(param);
			tabLabel.toggleColorMode(true);
			searchModeLine.setVisibility(View.VISIBLE);
			view.addView(searchLayout);
		} else {
			tabLabel = getTabLabel(mContext);
			// Without a custom action bar, the label is not added here; onSelected later places it
			// into the activity's shared top bar instead.
			if (WkFeedHelper.useCustomActionBar()) {
				ActionTopBarView mActionTopBar = new ActionTopBarView(mContext);
				mActionTopBar.setCustomView(tabLabel);
				mActionTopBar.setHomeButtonVisibility(View.GONE);
				mActionTopBar.setDividerVisibility(View.GONE);
				view.addView(mActionTopBar);
			}
		}
		feedView.setTabLayout(tabLabel);
		view.addView(feedView);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		WkFeedHelper.setActionBarDarkTheme(WkFeedFragment.this);
		BLLog.d("onViewCreated");
		// Seeds the other tab's unread badge with the current message count as soon as the view
		// exists.
		setMessageNotice(MessageHelper.getMessageCount());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != feedView) {
			feedView.onResume();
		}

		if (WkFeedHelper.hasGuidePush()) {
			GuidePushHelper.tryShowGuideOpenPush(mContext);
		}
		showNoticeIfStale();
	}

	/**
	 * Compares the stored time of the last feed request with a configured interval; with the
	 * default of 5 minutes, stayMillis is 5 * 60 * 1000 = 300000. A stored time of 0 or less never
	 * triggers the reminder.
	 */
	private void showNoticeIfStale() {
		// 超过配置的分钟数（默认5分钟）未刷新，提醒刷新
		long lastRequestTime = SharePreferenceManager.getInstanse().getFeedRequestTime();

		long stayMinute = WkFeedOnlineConfig.getInstance().getLong("tabNoticeInterval", 5L);
		long stayMillis = stayMinute * 60 * 1000;
		if (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime >= stayMillis) {
			showNotice();
		}
	}

	/**
	 * When the network is down it only marks the reminder as pending. Otherwise it stores a count
	 * and sets the persisted dot status.
	 */
	public void showNotice() {
		if (getAttachActivity() == null || getAttachActivity().isFinishing()) {
			return;
		}
		if (!BLNetwork.isNetworkConnected(getAttachActivity())) {
			// 网络不可用
			noticePending = true;
			return;
		}
		// 7~9个
		int count = new Random().nextInt(9) % 3 + 7;
		// 网络由不可用切换成可用
		if (noticePending) {
			// A pending reminder keeps its earlier count so the number does not change after an
			// outage; a new random count is used only when none was kept.
			redPointCount = redPointCount == 0 ? count : redPointCount;
		} else {
			redPointCount = count;
		}
		noticePending = false;
		SharePreferenceManager.getInstanse().setMainRedPointCount(redPointCount);
		SharePreferenceManager.getInstanse().setMainRedPointStatus(true);
	}

	/**
	 * Called when a refresh completes or the network drops. If the network is down, the current
	 * dot and count are persisted as pending instead of being cleared, so they can be restored
	 * later.
	 */
	public void hideNotice() {
		if (getAttachActivity() == null || getAttachActivity().isFinishing()) {
			return;
		}
		// 网络不可用
		if (!BLNetwork.isNetworkConnected(getAttachActivity())) {
			noticePending = true;
		}
		// 保留红点状态，等网络恢复时使用
		if (noticePending) {
			SharePreferenceManager.getInstanse().setMainRedPointStatus(true);
			SharePreferenceManager.getInstanse().setMainRedPointCount(redPointCount);
		} else {
			// 正常刷新完成
			SharePreferenceManager.getInstanse().setMainRedPointStatus(false);
			SharePreferenceManager.getInstanse().setMainRedPointCount(0);
		}
	}

	/**
	 * Formats the badge text: 150 becomes "99+", 42 stays "42", and 0 or any negative value gives
	 * an empty string.
	 */
	public void setMessageNotice(int count) {
		if (getAttachActivity() == null || getAttachActivity().isFinishing()) {
			return;
		}
		String str = String.valueOf(count);
		if (count > 99) {
			str = "99+";
		} else if (count <= 0) {
			str = "";
		}
		((TabActivity) getAttachActivity()).setTabUnread("com.garrolix.settings.ui.MineFragment", str);
	}

	private class FeedBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Loss of connectivity parks the reminder through hideNotice, and regained
			// connectivity reapplies it only if one is pending.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (!BLNetwork.isNetworkConnected(context)) {
					// 网络不可用
					hideNotice();
				} else if (noticePending) {
					// 网络可用
					showNotice();
				}
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {// 网络状态改变动作
				// Wi-Fi state changes are not handled here; the intent is wrapped in a message and
				// dispatched to the application-wide observer.
				Message msg = Message.obtain();
				msg.obj = intent;
				msg.what = 128005;
				MsgApplication.getObsever().dispatch(msg);
			} else if (intent.getAction().equals("wifi.intent.action.FeedUpdate")) {
				hideNotice();
			} else if ("wifi.intent.action.TTMessageUpdate".equals(intent.getAction())) {
				// A missing COUNT extra defaults to 0, which clears the badge.
				int count = intent.getIntExtra("COUNT", 0);
				setMessageNotice(count);
			}
		}

	}

	/**
	 * Restores only when the stored status is set and the stored count is positive. noticePending
	 * is set to true before showNotice, so showNotice keeps the restored count instead of picking
	 * a new one.
	 */
	private void restoreNoticeState() {
		if (SharePreferenceManager.getInstanse().getMainRedPointStatus() && SharePreferenceManager.getInstanse().getMainRedPointCount() > 0) {
			noticePending = SharePreferenceManager.getInstanse().getMainRedPointStatus();
			redPointCount = SharePreferenceManager.getInstanse().getMainRedPointCount();
			showNotice();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != feedView) {
			feedView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != feedView) {
			feedView.onDestroy();
		}
		// Tear-down resets the guide flag, clears the image cache, ends ad-download observation,
		// saves dislike data, and sends the same "disout" event used on unselect.
		GuidePushHelper.setHasShownDetail(false);
		WkImageLoader.clearCache(mContext);
		WkAppAdDownloadObserverManager.getInstance().onDestroy();
		WkFeedUtils.saveDislikeNews();
		WkFeedAnalyticsAgent.getInstance().onEvent("disout");
		unregisterNetworkReceiver();
	}

	@Override
	public void onSelected(Context context, Bundle args) {
		super.onSelected(context, args);
		// In search mode the theme is applied through the activity, since the header lives in this
		// fragment's own layout rather than in the top bar.
		if (searchMode) {
			WkFeedHelper.setActionBarDarkTheme(getActivity());
		} else {
			WkFeedHelper.setActionBarDarkTheme(this);
		}
		// With the shared top bar, selecting this tab hides the home button, removes menu items
		// and installs the feed tab label; onUnSelected reverses the button and label.
		if (!WkFeedHelper.useCustomActionBar()) {
            getActionTopBar().setHomeButtonVisibility(View.GONE);
            getActionTopBar().setMenuAdapter(null);
            getActionTopBar().setCustomView(getTabLabel(context));
        }
		if (null != feedView) {
			feedView.onSelected();
		}
		WkFeedAnalyticsAgent.getInstance().onEvent("disin");
	}

	@Override
	public void onUnSelected(Context context, Bundle args) {
		super.onUnSelected(context, args);
		if (!WkFeedHelper.useCustomActionBar()) {
			getActionTopBar().setHomeButtonVisibility(View.VISIBLE);
			getActionTopBar().hideCustomView(getTabLabel(context));
		}
		if (null != feedView) {
			feedView.onUnSelected();
		}
		WkFeedAnalyticsAgent.getInstance().onEvent("disout");
	}

	@Override
	public void onReSelected(Context context, Bundle args) {
		super.onReSelected(context, args);
		if (null != feedView) {
			feedView.onReSelected();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = super.onOptionsItemSelected(item);
		return handled;
	}

	/**
	 * Creates the label lazily and reuses it afterwards, so the same instance is shown and hidden
	 * in the shared top bar.
	 */
	private WkFeedTabLabel getTabLabel(Context context) {
		if (null == tabLabel) {
			tabLabel = new WkFeedTabLabel(context);
		}
		return tabLabel;
	}

	/**
	 * Registers one receiver for system connectivity and Wi-Fi broadcasts and for the app's
	 * feed-update and message-count actions.
	 */
	private void registerNetworkReceiver() {
		if (null == feedReceiver) {
			feedReceiver = new FeedBroadcastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction("wifi.intent.action.FeedUpdate");
		filter.addAction("wifi.intent.action.TTMessageUpdate");
		getAttachActivity().registerReceiver(feedReceiver, filter);
	}

	/**
	 * Exceptions from unregistering, such as for a receiver that is no longer registered, are
	 * logged rather than allowed to abort onDestroy.
	 */
	private void unregisterNetworkReceiver() {
		if (feedReceiver != null && getAttachActivity() != null) {
			try {
				getAttachActivity().unregisterReceiver(feedReceiver);
			} catch (Exception e) {
				BLLog.e(e);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
