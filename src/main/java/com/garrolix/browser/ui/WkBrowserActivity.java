/*
 * Hosts a news or web detail page in a fragment chosen from the launching URL, or redirects push
 * photo links to a photo detail screen and closes itself. Live instances sit in the static list
 * sNewsActivity, which a newer page opened from the feed uses to report exits for older background
 * pages and later to close them. The reportedExit flag is shared by finish, finishQuiet and those
 * other instances, so reportOnExit runs at most once per page along these paths. finish decides
 * whether to show the feed float window and records how long the page was open. onDestroy
 * unregisters the page and, when exitProcess is set, reports and may end a non-main process.
 */
package com.garrolix.browser.ui;

import android.app.ActivityManager;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.nortaria.sjgj.utils.TrackUtil;
import com.garrolix.browser.WkNewsInfoRecorder;
import com.garrolix.browser.runtimedc.WkBrowserRtdcUtils;
import com.garrolix.feed.R;
import com.garrolix.feed.core.WkFeedHelper;
import com.garrolix.feed.core.manager.TaskMgr;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedNewsItemSubModel;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feed.guide.GuidePushHelper;
import com.garrolix.feedwindow.ToolsUndergroundActivity;
import com.garrolix.feedwindow.ipc.FeedIPCDelegate;

import quatatra.app.Fragment;
import quatatra.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belvodor.android.BLApplication;
import org.belvodor.android.BLNetwork;
import org.belvodor.android.BLUtils;
import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.belvodor.msg.MsgHandler;
import org.json.JSONObject;

public class WkBrowserActivity extends FragmentActivity {

	/**
	 * Live instances: added at the end of onCreate and removed in onDestroy. The push photo path
	 * returns before it is added, so it never appears here.
	 */
	public static ArrayList<WkBrowserActivity> sNewsActivity = new ArrayList<>();

	/**
	 * 点击的资讯新闻
	 */
	public static final String FROM_FEED = "feed";
	/**
	 * 关联推荐新闻
	 */
	public static final String FROM_RELATE_NEWS = "relate_news";
	/**
	 * 邮箱推送列表
	 */
	public static final String FROM_MAILBOX_LIST = "mailbox_list";
	/**
	 * H5 创建新窗口
	 */
	public static final String FROM_H5_CREATE_WINDOW = "create_window";
	/**
	 * 收藏
	 */
	public static final String FROM_FAVOR = "favor";
	/**
	 * 通知栏通知
	 */
	public static final String FROM_NOTIFICATION = "notification";
	/**
	 * 邮箱推送
	 */
	public static final String FROM_MAILBOX_PUSH = "mailbox_push";
	/**
	 * 第三方
	 */
	public static final String FROM_THIRD = "third";
	/**
	 * WkPush
	 */
	public static final String FROM_PUSH = "wkpush";

	/**
	 * The intent data URI as a string, or "" when there is none. shouldCloseInBackground checks
	 * it, and onDestroy reports it.
	 */
	private String currentUrl;
	/**
	 * Set only through setExitProcess. When true, onDestroy sends the "broloop" event and may call
	 * System.exit.
	 */
	private boolean exitProcess = false;
	private boolean reportedExit = false;
	/**
	 * Stays 0 for ToolsUndergroundActivity instances and on the push photo path, so finish reports
	 * a close duration only when onCreate reached the tracking step.
	 */
	private long startTime = 0;

	/**
	 * Registered in onCreate and removed in onDestroy. The close-news event ends this page through
	 * finishQuiet, which skips the float-window and timing logic in finish.
	 */
	private MsgHandler msgHandler = new MsgHandler(new int[]{WkFeedUtils.MSG_FEED_CLOSE_NEWS_EVENT}) {
		@Override
		public void handleMessage(Message message) {
			if (message.what == WkFeedUtils.MSG_FEED_CLOSE_NEWS_EVENT) {
				finishQuiet();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// disable animation
		overridePendingTransition(0, 0);

		// A "sqgj" launch replaces the zero animation with a slide-in; finish uses the matching
		// slide-out-left for the same extra.
		Intent transitIntent = getIntent();
		if (transitIntent != null && "sqgj".equals(transitIntent.getStringExtra("from"))) {
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		}

		super.onCreate(savedInstanceState);

		try {
			// Wrapped so that a failure in the message bus does not stop creation; onDestroy
			// removes the listener with the same guard.
			MsgApplication.getObsever().addListener(msgHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (WkFeedHelper.getTheme() == 1) {
			setActionBarDarkTheme();
		}

		GuidePushHelper.setHasShownDetail(true);

		final Bundle b = getIntent().getExtras();

		// Portrait unless the extras carry "orientation"; the request is only made when it differs
		// from the current one.
		int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		if (b != null) {
			if (b.containsKey("orientation")) {
				orientation = b.getInt("orientation");
			}
			if (FROM_FEED.equals(b.getString("from"))) {
				WkNewsInfoRecorder.clear();
			}
		}
		if (getRequestedOrientation() != orientation) {
			try {
				setRequestedOrientation(orientation);
			} catch (Exception e) {
				BLLog.e(e);
			}
		}
		// enable whole-document drawing on Android 5.0 and 5.1
		if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
			BLUtils.invokeStaticMethod("android.webkit.WebView", "enableSlowWholeDocumentDraw");
		}
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// Starts as "" so the parameter lookups and contains() calls below always get a non-null
		// string.
		String url = "";
		if (uri != null) {
			url = uri.toString();
		}
		this.currentUrl = url;
		String pushType = WkFeedUtils.getParameter(url, "pushType");
		String newsId = WkFeedUtils.getNewsId(url);
		String fromId = WkFeedUtils.getParameter(url, "fromId");

		// pushType "2" with a news id opens the photo detail, reports the click and finishes this
		// empty activity 500 ms later. reportedExit is set because no fragment exists to report,
		// and the return skips the "broin" event, tracking and registration.
		if (!TextUtils.isEmpty(pushType) && "2".equals(pushType) && !TextUtils.isEmpty(newsId)) {
			WkFeedNewsItemModel itemModel = new WkFeedNewsItemModel();
			itemModel.addSubModel(new WkFeedNewsItemSubModel());
			itemModel.setFromId(fromId);
			itemModel.setId(newsId);
			itemModel.getSubModel(0).setLandingUrl(url);
			WkFeedUtils.openPhotoDetail(getApplication(), itemModel, "", "push");
			WKDcReport.reportNewsClick("push", "", itemModel);
			TaskMgr.postTask(new TaskMgr.TTRunnable("") {
				@Override
				public void run() {
					WkBrowserActivity.this.finish();
				}
			}, 500, 3);
			reportedExit = true;
			return;
		} else if (TextUtils.isEmpty(WkFeedUtils.getNewsId(url)) || url.contains("/ku6/")) {
			addFragment(WkWebFragment.class.getName(), b, false);
		} else {
			addFragment(WkBrowserFragment.class.getName(), b, false);
		}
		WkFeedAnalyticsAgent.getInstance().onEvent("broin", url);

		String from = transitIntent.getStringExtra("from");
		// Push launches send a real-time click event. "template" is always empty, and "extra" is
		// added only when the URL carries a pushType.
		if (FROM_PUSH.equals(from)) {
			Map<String, String> param = new HashMap<>();
			param.put("template", "");
			HashMap<String, String> exParam = new HashMap<>();
			String urlPushType = StrUtil.getParamFromUrl(url, "pushType");
			if (!TextUtils.isEmpty(urlPushType)) {
				exParam.put("pushType", urlPushType);
				param.put("extra", StrUtil.getExtraStr(exParam));
			}
			//实时打点，详情页落地
			WkBrowserRtdcUtils.onRuntimeDC("Click_push",
					"Click", "push",
					url, null, param);
		}

		if (getClass() != ToolsUndergroundActivity.class) {
			// The category falls back to "0" when the key is missing, and is "" when there are no
			// extras at all.
			TrackUtil._Track_News_Activity_Open(from, b != null ? b.getString("category", "0") : "");
			startTime = SystemClock.elapsedRealtime();
		}

		// For feed or related launches, each other page that may close in the background reports
		// its exit now and is marked, so its later finishQuiet from onUserInteraction does not
		// report again.
		if (FROM_FEED.equals(from) || FROM_RELATE_NEWS.equals(from)) {
			for (WkBrowserActivity activity : sNewsActivity) {
				if (activity != this && activity.shouldCloseInBackground()) {
					if (!activity.getReportedExit()) {
						activity.getFragment().reportOnExit();
						activity.setReportedExit(true);
					}
				}
			}
		}
		sNewsActivity.add(this);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// user action bring this activity top, so we should finish pre top
		// neswActivity
		String from = getIntent().getStringExtra("from");
		// Only feed or related pages close the others, and only those for which
		// shouldCloseInBackground is true.
		if (FROM_FEED.equals(from) || FROM_RELATE_NEWS.equals(from)) {
			for (WkBrowserActivity activity : sNewsActivity) {
				if (activity != this && activity.shouldCloseInBackground()) {
					activity.finishQuiet();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false for every item, so this activity never consumes a menu selection.
		return false;
	}

	@Override
	protected boolean supportImmersiveMode() {
		return true;
	}

	/**
	 * Looks the fragment up by a tag equal to its class name, trying WkBrowserFragment first and
	 * then WkWebFragment. Returns null when neither exists, as on the push photo path.
	 */
	public WkBaseFragment getFragment() {
		WkBaseFragment result = null;
		FragmentManager fm = getFragmentManager();
		result = (WkBaseFragment) fm.findFragmentByTag(WkBrowserFragment.class.getName());
		if (null == result) {
			result = (WkBaseFragment) fm.findFragmentByTag(WkWebFragment.class.getName());
		}
		return result;
	}

	/**
	 * Hands the result to whichever detail fragment is present; with no fragment, the result is
	 * dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FragmentManager fm = getFragmentManager();
		Fragment fragment = (Fragment) fm.findFragmentByTag(WkBrowserFragment.class.getName());
		if (null == fragment) {
			fragment = (Fragment) fm.findFragmentByTag(WkWebFragment.class.getName());
		}
		if (null != fragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Reports the exit once, then calls the framework finish directly. This bypasses this class's
	 * finish, so there is no float window, no slide animation and no close-duration tracking; only
	 * "broout" is sent.
	 */
	public void finishQuiet() {
		if (!reportedExit && getFragment() != null) {
			getFragment().reportOnExit();
			reportedExit = true;
		}
		super.finish();
		overridePendingTransition(0, 0);
		WkFeedAnalyticsAgent.getInstance().onEvent("broout");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getClass() != ToolsUndergroundActivity.class) {
			// The float window is hidden while a detail page is in front; finish may show it
			// again.
			FeedIPCDelegate.getInstance().hideFeedFloatWindow();

			Log.d("FeedWindowDAU", "WkBrowserActivity onResume");

			TrackUtil.onPageStart(getString(R.string.feed_news_detail));
			TrackUtil.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (getClass() != ToolsUndergroundActivity.class) {
			Log.d("FeedWindowDAU", "WkBrowserActivity onPause");

			TrackUtil.onPageEnd(getString(R.string.feed_news_detail));
			TrackUtil.onPause(this);
		}
	}

	@Override
	public void finish() {
		// Guarded by reportedExit so a page already reported by finishQuiet or a newer page is not
		// reported twice.
		if (!reportedExit && getFragment() != null) {
			getFragment().reportOnExit();
			reportedExit = true;
		}

		boolean showFloat = false;

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the foreground task is requested. Its activity count decides whether this page is
		// the last one left.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (runningTaskInfos != null && runningTaskInfos.size() > 0) {

			ActivityManager.RunningTaskInfo runningTask = runningTaskInfos.get(0);
			BLLog.d("runningTaskInfos size " + runningTask.numActivities);

			ComponentName bottomActivityName = runningTask.baseActivity;
			ComponentName topActivityName = runningTask.topActivity;

			String toolActivityName = ToolsUndergroundActivity.class.getName();
			if (bottomActivityName != null) {
				// Example: with ToolsUndergroundActivity at the base and 2 activities, checkSize
				// is 2 and 2 <= 2 allows the float window. With another base and 2 activities, 2 >
				// 1 does not.
				int checkSize = 1;
				if (bottomActivityName.getClassName().equals(toolActivityName)) {
					checkSize = 2;
				}
				// show the float window only when this is the last activity above the task's base
				if (runningTask.numActivities <= checkSize) {
					if (FeedIPCDelegate.getInstance().isFeedFloatWindowOnline()
							&& !"sqgj".equals(getIntent().getStringExtra("originFrom"))) {
						showFloat = true;
					}
				}
			}
		}

		if (showFloat) {
			FeedIPCDelegate.getInstance().showFeedFloatWindow();
		}

		super.finish();

		// The zero-duration transition is set first. For "sqgj" launches the second call replaces
		// it with the slide-out-left pair.
		overridePendingTransition(0, 0);

		Intent intent = getIntent();
		if (intent != null && "sqgj".equals(intent.getStringExtra("from"))) {
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}

		// Duration in elapsed-realtime milliseconds since onCreate set startTime.
		if (getClass() != ToolsUndergroundActivity.class && startTime != 0) {
			TrackUtil._Track_News_Activity_Close(SystemClock.elapsedRealtime() - startTime);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			MsgApplication.getObsever().removeListener(msgHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removing the page keeps closed pages out of the loops in onCreate and onUserInteraction.
		if (sNewsActivity.contains(this)) {
			sNewsActivity.remove(this);
		}
		if (exitProcess) {
			try {
				// The event carries url, model, network type and connectivity, and is sent
				// immediately. Any exception while building or sending it is ignored so the exit
				// check still runs.
				HashMap<String, String> params = new HashMap<>();
				params.put("url", currentUrl);
				params.put("model", Build.MODEL);
				params.put("type",
						WkFeedUtils.getNetworkType(getApplicationContext()));
				if (BLNetwork.isNetworkConnected(this)) {
					params.put("network", "true");
				} else {
					params.put("network", "false");
				}
				JSONObject jo = new JSONObject(params);
				String extValue = jo.toString();
				WkFeedAnalyticsAgent.getInstance().onEventImmediate(
						"broloop", extValue);
			} catch (Exception e) {
			}
			String cur = BLApplication.getCurProcessName(this);
			// The process ends only when its name differs from the package name, so the main
			// process is never exited here.
			if (!getPackageName().equals(cur)) {
				System.exit(0);
			}
		}
	}

	public void setExitProcess(boolean exitProcess) {
		this.exitProcess = exitProcess;
	}

	public void setReportedExit(boolean reportedExit) {
		this.reportedExit = reportedExit;
	}

	public boolean getReportedExit() {
		return reportedExit;
	}

	/**
	 * Pages whose URL contains "tt_mediahome", and ToolsUndergroundActivity instances, are never
	 * reported or closed by a newer page.
	 */
	public boolean shouldCloseInBackground() {
		return !currentUrl.contains("tt_mediahome")
				&& getClass() != ToolsUndergroundActivity.class;
	}
}
