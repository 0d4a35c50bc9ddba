/*
 * Runs a junk scan and clean through an IClearPresenter and shows everything in one expandable
 * list whose rows depend on listMode. Mode 1 shows placeholder rows while scanning, mode 2 shows
 * scanned categories with checkable children, and mode 3 shows recommendation and ad-download
 * cards after a clean, or when a recent clean lets the scan be skipped. Scan results arrive
 * through the ITrashClearView callbacks and become categoryInfos plus a running selectedSize.
 * Clean progress flows from clearCallback through uiHandler messages. The finish screen appears
 * once, guarded by finishShown, after the clear callback, the last progress message and the clear
 * animation have all reported, whatever order they arrive in.
 */
package com.nortaria.sjgj.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.ImageUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.base.util.NewDialogUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.event.OnCleanBadGuyFinishEvent;
import com.nortaria.sjgj.clean.model.CleanCategoryInfo;
import com.nortaria.sjgj.clean.model.CleanItemInfo;
import com.nortaria.sjgj.clean.utils.CleanSpUtils;
import com.nortaria.sjgj.clean.views.CustomExpandableListView;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.common.IntentConstants;
import com.nortaria.sjgj.common.RecommandCardInfo;
import com.nortaria.sjgj.common.WifiParameters;
import com.nortaria.sjgj.database.RecommandADManager;
import com.nortaria.sjgj.download.DownloadService;
import com.nortaria.sjgj.download.model.DownloadInfo;
import com.nortaria.sjgj.download.model.DownloadManager;
import com.nortaria.sjgj.download.model.DownloadState;
import com.nortaria.sjgj.download.model.DownloadViewHolder;
import com.nortaria.sjgj.event.OnCleanFinishEvent;
import com.nortaria.sjgj.event.OnPkgAddEvent;
import com.nortaria.sjgj.model.InstalledAppInfo;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigInfo;
import com.nortaria.sjgj.net.sdk.api.resp.RecommandADInfo;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.nortaria.sjgj.utils.BaseImgView;
import com.nortaria.sjgj.utils.IntentUtil;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.utils.WifiNotifyManager;
import com.nortaria.sjgj.views.ProgressButton;
import com.qihoo.cleandroid.sdk.ResultSummaryInfo;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.trashclear.AllClearAnimImpl;
import com.qihoo.cleandroid.sdk.trashclear.AllClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.presenter.IClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.view.ITrashClearView;
import com.qihoo.cleandroid.sdk.trashclear.view.TrashClearTreeViewHelper;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnMulti;
import com.qihoo360.mobilesafe.ui.common.topview.CommonTopViewB;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import module.base.utils.ApplicationUtil;
import module.base.utils.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own group and child click listener, pinned-header listener and ITrashClearView, so
 * the presenter created in initView calls straight back into the UI methods further down.
 */
public class CleanMainActivity extends AppCompatActivity
		implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
		CustomExpandableListView.OnHeaderUpdateListener, ITrashClearView {
	Toolbar toolbar;
	Dialog scanStopDialog;
	/**
	 * Set in initView, and fetched again in collectRunningApps if still null, because that method
	 * runs on a worker thread.
	 */
	ActivityManager activityManager;
	/**
	 * isSystemProcess uses these with plain startsWith, so the prefix "android" also matches a
	 * name such as "androidfoo". A process that matches is left out of the running-app list.
	 */
	private static final String[] systemPkgPrefixes = {"com.android", "com.eg.android", "com.google", "android",
			"system", "com.cyanogenmod", "org.cyanogenmod", "com.qualcomm", "com.huawei", "com.qihoo", "com.qiku",
			"in.zhaoj", "com.tencent", "com.alibaba", "com.cmbchina", "com.snda", "com.zennora", "com.nortaria",
			"com.nortaria.sjgjpro",};
	/**
	 * Replaced with a new instance each time listMode changes, because setting a fresh adapter is
	 * how the list rebuilds all rows for the new mode.
	 */
	private CleanListAdapter listAdapter;
	private Context context;
	private PackageManager packageManager;
	private AppBarLayout appBarLayout;
	/**
	 * Taken from the presenter in initView. The scan and clear callbacks are registered on it
	 * there and unregistered in onDestroy.
	 */
	private IClear clearImpl;
	private DownloadManager downloadManager;
	private Dialog commonDialog;
	private CommonTopViewB topView;
	protected IClearPresenter mClearPresenter;
	private CommonBtnMulti cleanButton;
	private CustomExpandableListView listView;
	private LinearLayout buttonSpace;
	private RelativeLayout adLayout;
	private ImageView adImage;
	private ImageView adCloseButton;
	private View blankView;
	private LinearLayout cleanAnimLayout;
	private RelativeLayout pinnedLayout;
	private TextView indexTitleView;
	private CollapsingToolbarLayout collapsingToolbar;
	private CoordinatorLayout coordinatorLayout;
	private TrashClearTreeViewHelper treeViewHelper;
	/**
	 * Mode 1 placeholder rows. loadCleanItems fills it, and the adapter's clearItems empties it
	 * before the list moves to mode 2.
	 */
	private List<CleanItemInfo> cleanItems = new ArrayList<CleanItemInfo>();
	/**
	 * Chooses which outer list the adapter reads: 1 cleanItems, 2 categoryInfos, 3 recommandCards.
	 * The adapter reads it on every call, so any change must be followed by a new adapter or a
	 * data-set notification.
	 */
	private int listMode = 1;
	private boolean fromExtraData = false;
	private long cleanedSizeExtra = 0;
	/**
	 * Defaults to -1 when the extra is absent, which makes hasCleanedResult false even if a
	 * cleaned size was passed.
	 */
	private int cleanedPercentExtra = 0;
	/**
	 * What 1 carries the size still to clean as a boxed Long in obj, and arg2 == 1 on the final
	 * progress message. What 2 is posted 100 ms after a scan starts to show the placeholder rows.
	 * Both are removed in onDestroy so delayed messages do not reach views after the activity is
	 * destroyed.
	 */
	Handler uiHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					// obj is the Long boxed in clearCallback.onProgressUpdate; the cast unboxes it
					// for formatting.
					String[] sizeResult = WifiFormatUtils.getFormatSizeSource((long) msg.obj);
					topView.setNumber(sizeResult[0]);
					topView.setUnit(sizeResult[1]);
					// The final progress message is one of three events (with onFinish and
					// animEnd) that must all have happened before the finish screen shows.
					// Whichever arrives last opens it.
					if (msg.arg2 == 1) {
						progressFinished = true;
						if (cleanDone && clearAnimEnded) {
							if (!finishShown) {
								finishShown = true;
								showClearFinish();
							}

							// Resets the other two flags so a later event does not open the finish
							// path again.
							cleanDone = false;
							clearAnimEnded = false;
						}
					}
				}
				break;
			case 2:
				// showScanAnim is false only when the scan finished within 50 ms of starting, so a
				// very fast scan never shows the placeholder rows.
				if (showScanAnim) {
					loadCleanItems();
				}
				break;
			}
		};
	};
	/**
	 * The first back press during a scan opens the stop dialog and raises this counter. Every
	 * later back press finishes the page, even while the scan is still running.
	 */
	private int backPressCount = 0;
	private boolean showScanAnim = true;
	/**
	 * Only onFoundJunk does anything, and it only logs. The UI gets scan state through the
	 * ITrashClearView methods such as updateScanningJunkSize and showScannedView.
	 */
	IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {

		@Override
		public void onStart() {
		}

		@Override
		public void onAllTaskEnd(boolean isInterrupted) {
		}

		@Override
		public void onSingleTaskEnd(int categoryId, long totalJunk, long selectJunk) {
		}

		@Override
		public void onFoundJunk(int categoryId, long totalSize, long selectedSize, TrashInfo junkInfo) {
			HarwkinLogUtil.info("CleanMainActivity", "onFoundJunk cate:" + categoryId + " type:" + junkInfo.type
					+ " totalSize:" + FormatUtils.formatTrashSize(totalSize) + " 可清理：" + FormatUtils.formatTrashSize(selectedSize)
					+ " junkInfo:" + junkInfo.packageName + " " + junkInfo.desc);
		}

		@Override
		public void onFoundJunk(long totalSize, long selectedSize, TrashInfo result) {
		}

		@Override
		public void onProgressUpdate(int process, int max, String scanName) {
		}
	};

	/**
	 * Derived from the clear progress, then shown in the header and toolbar title and saved as the
	 * cleaned total in showClearFinish.
	 */
	private long cleanedSize = 0;
	/**
	 * Sum of the sizes of every selected child. buildCategories builds it, each check toggle in
	 * getChildView adjusts it, and it drives the clean button text and the header number. Nothing
	 * resets it, so it depends on buildCategories running once (see scanned).
	 */
	private long selectedSize;
	/**
	 * Snapshot of selectedSize taken in setTopView. showClearFinish divides by it to get the
	 * cleaned percentage.
	 */
	private long lastSelectedSize;
	/**
	 * Grows by 50 ms on every progress update and is never reset, so the n-th message is posted
	 * with an n × 50 ms delay. The header then counts down smoothly even when the SDK reports in
	 * bursts. For example, the 4th update is shown 200 ms after it is posted.
	 */
	private long progressDelay = 0;
	/**
	 * cleanDone, clearAnimEnded and progressFinished record which of the three finish
	 * prerequisites has happened. clearSuccess decides whether progressFinished is needed at all.
	 */
	private boolean cleanDone = false;
	private boolean clearAnimEnded;
	private boolean progressFinished = false;
	private boolean clearSuccess = false;
	/**
	 * Registered in initView together with uiHandler. It drives the header countdown during a
	 * clean and records completion for the finish screen.
	 */
	IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {

		@Override
		public void onStart() {
			// Hides the button so nothing can be pressed during the clean, and resets the header
			// number before any progress arrives.
			cleanButton.setVisibility(View.GONE);
			topView.setScanStatusText("已清理");
			topView.setNumber("0");
		}

		@Override
		public void onProgressUpdate(int totalCount, int curCount, TrashInfo info) {
			// The log below labels the first argument as progress and the second as max, so this
			// is selectedSize × progress / max. The float cast keeps the ratio from being
			// truncated by integer division. Example: selectedSize 1000, progress 1, max 4 gives
			// 250.
			cleanedSize = (long) (selectedSize * ((float) totalCount / curCount));
			// Forces the exact total on the last step, so float rounding cannot leave a few bytes
			// shown as remaining.
			if (totalCount == curCount) {
				cleanedSize = selectedSize;
			}

			HarwkinLogUtil.info("mCleanCallback#progress= " + totalCount + ",max = " + curCount + ",mCleanedSize = "
					+ cleanedSize + ",mSelectedSize = " + selectedSize);
			progressDelay += 50;
			Message me = new Message();
			me.what = 1;
			// Sends the amount still to clean, so the header counts down to zero. With 1000
			// selected and 250 cleaned it shows 750.
			me.obj = selectedSize - cleanedSize;
			if (curCount == totalCount) {
				me.arg2 = 1;
			} else {
				me.arg2 = 0;
			}
			// Delivered later on the main thread to uiHandler case 1, which updates the header and
			// may open the finish screen.
			uiHandler.sendMessageDelayed(me, progressDelay);
		}

		@Override
		public void onFinish(boolean success) {
			HarwkinLogUtil.info("mCleanCallback#onFinish#" + success);
			cleanDone = true;
			clearSuccess = success;
			if (success) {
				if (clearAnimEnded && progressFinished) {
					if (!finishShown) {
						finishShown = true;
						showClearFinish();
					}

					clearAnimEnded = false;
					progressFinished = false;
				}
			} else {
				if (clearAnimEnded) {
					if (!finishShown) {
						finishShown = true;
						showClearFinish();
					}

					clearAnimEnded = false;
					progressFinished = false;
				}
			}
		}
	};

	/**
	 * Mode 2 groups. It holds index header rows (isIndex) and one row per package or collapsed
	 * category, and it is also passed to the clear animation in showClearingView.
	 */
	List<CleanCategoryInfo> categoryInfos = new ArrayList<CleanCategoryInfo>();
	int categoryIndex = 0;
	private long scanStartTime = 0;
	/**
	 * Limits the clear-advice dialog to once per activity instance, on top of the persisted limit
	 * in showClearAdviceDialog.
	 */
	private boolean alertShown = false;
	/**
	 * Makes showScannedView run buildCategories only once, even if the presenter reports the
	 * scanned view more than once.
	 */
	boolean scanned = false;
	/**
	 * Total scanned size from the SDK summary. It is shown in the bottom hint and reported with
	 * the cleaned size in showClearFinish.
	 */
	private long scannedSize = 0;
	/**
	 * Volatile because it is read in the app bar offset listener as well as set by the three
	 * finish paths. It ensures showClearFinish runs at most once.
	 */
	private volatile boolean finishShown = false;
	private List<RecommandCardInfo> recommandCards = new ArrayList<RecommandCardInfo>();
	ADConfigInfo adConfig = null;
	boolean adVisible;
	/**
	 * Filled by loadBadGuyApps on a worker thread, read by addBadGuyApp for icons, and passed to
	 * CleanBadGuyAppActivity when that card is tapped.
	 */
	private ArrayList<InstalledAppInfo> badGuyApps = new ArrayList<InstalledAppInfo>();
	/**
	 * Shown in the bad-app card title. It starts as the collected list size and is reduced by
	 * OnCleanBadGuyFinishEvent, so it can differ from badGuyApps.size().
	 */
	private int badAppCount = 0;
	/**
	 * Keyed by package name, so a package found in several processes or services is listed once.
	 * It is a field, so entries from earlier collections stay in it.
	 */
	private HashMap<String, InstalledAppInfo> runningAppMap = new HashMap<String, InstalledAppInfo>();
	// 单个子项的测量高度
	int childHeight = 0;
	/**
	 * Current list height in pixels. initListHeight sets it, and toggleGroupHeight adds or
	 * subtracts a group's child block as groups expand and collapse.
	 */
	private int listHeight = 0;
	// 每个分组的子项总高度缓存
	private HashMap<Integer, Integer> childHeightCache = new HashMap<Integer, Integer>();

	/**
	 * NEW_TASK is always added because the context may not be an activity. isHandleExtra travels
	 * as "extra_data", which makes initView scan even if a recent clean would skip it.
	 */
	public static void openCleanPage(Context context, boolean isHandleExtra, boolean clearTask) {
		Intent intent = new Intent(context, CleanMainActivity.class);

		if (clearTask)
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		else
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra("extra_data", isHandleExtra);
		context.startActivity(intent);
	}

	/**
	 * Opens the page in result mode: initView shows the cleaned result instead of scanning when
	 * the size is above 0 and the percent is 0 or more.
	 */
	public static void openCleanPage(Context context, long cleanedSize, int percent) {
		Intent intent = new Intent(context, CleanMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra_cleaned_size", cleanedSize);
		intent.putExtra("extra_cleaned_percent", percent);
		context.startActivity(intent);
	}

	/**
	 * Launches through a PendingIntent send and falls back to a direct startActivity if that
	 * throws. A failure of the fallback is swallowed.
	 */
	public static void openCleanFromFloatingWindow(Context context) {
		Intent intent = new Intent(context, CleanMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0);
		try {
			pendingintent.send();
		} catch (Exception e) {
			try {
				context.startActivity(intent); // 发送失败则直接 startActivity 重试
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Needs an Activity so the result comes back to the caller under requestCode. No task flags
	 * are added, so the page joins the caller's task.
	 */
	public static void openCleanPageForOneKey(Activity context, boolean isHandleExtra, int requestCode) {
		Intent intent = new Intent(context, CleanMainActivity.class);
		intent.putExtra("extra_data", isHandleExtra);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * initView must run before setSupportActionBar because it assigns the toolbar field. It also
	 * creates the presenter and may start the scan before the action bar is styled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((BaseApplication) getApplication()).addActivity(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_clean_main);
		AppFuncStatusUtil.getInstance().openCleanUp();
		initDownloadManager();
		initView();
		loadAd(getApplicationContext());
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.clear_sdk_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
		// -1 when launched without the extra, which never equals FROM_NOTIFY, so the notification
		// entry is tracked only for notification launches.
		int from = getIntent().getIntExtra("extra_from", -1);
		String source = getIntent().getStringExtra("extra_source");
		if (IntentConstants.FROM_NOTIFY == from) {
			TrackUtil._TP_NOTIFY_CLEAN_ENTER();
		}

		// Only the "dp" source triggers the push-tracking call, with the activity title as the
		// page name.
		if (!StringUtil.isEmpty(source) && "dp".equals(source)) {
			NetManager.getInstance().mkTrackDyPush(getApplicationContext(), "2", getTitle().toString(),null);
		}

		HarwkinLogUtil.info("source=" + source + ",from=" + from);
		// Started early so the running-app list may be ready by the time the cards are built. If
		// it is not, addBadGuyApp sees an empty list and adds no card.
		loadBadGuyApps();
		EventBus.getDefault().register(this);
		setupAppBarListener();
		addShortcut();
	}

	private void loadAd(Context context) {
		if (FunctionDebug.AD_BOX) {
			NetManager.getInstance().getAdList(context);
		}
	}

	private void initDownloadManager() {
		if (FunctionDebug.DOWNLOAD_MANAGER) {
			downloadManager = DownloadService.getDownloadManager(getApplicationContext());
		}
	}

	/**
	 * The preference is saved before the attempt, so at most one attempt is ever made. The
	 * check-then-add runs one second later on the io scheduler, and an existing shortcut with the
	 * same label prevents a second one. Errors are only logged.
	 */
	private void addShortcut() {
		if (FunctionDebug.SHORT_CUT_CLEAN) {
			if (!CleanSpUtils.getBoolean(getApplicationContext(), "shortcut_created_date", false)) {
				CleanSpUtils.save(getApplicationContext(), "shortcut_created_date", true);
				Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
						.subscribe(new Consumer<Long>() {
							@Override
							public void accept(@NonNull Long aLong) throws Exception {
								if (!LocalUtils.hasInstallShortcut(getApplicationContext(),
										getString(R.string.label_one_key_clean))) {
									LocalUtils.addShortcut(getApplicationContext(),
											new ComponentName(getPackageName(),
													"com.nortaria.sjgj.clean.CleanMainActivity"),
											getString(R.string.label_one_key_clean), R.mipmap.ic_shortcut_clean,
											"onekeyclean");
									TrackUtil._TP_SC_CREATE();
								}
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								Log.e("addShortcutRxJava", "throwable", throwable);
							}
						});
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Pending progress and loading messages are dropped, the presenter is cancelled and destroyed,
	 * and the callbacks registered in initView are removed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		((BaseApplication) getApplication()).removeActivity(this);
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
		releasePresenter();
		clearImpl.unregisterCallback(scanCallback, clearCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackUtil.onPageStart(getTitle().toString());
		TrackUtil.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TrackUtil.onPageEnd(getTitle().toString());
		TrackUtil.onPause(this);
	}

	/**
	 * The deep-clean item uses a custom action view, so its clicks are handled by this listener
	 * rather than by onOptionsItemSelected. Without the feature flag no menu is inflated.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (FunctionDebug.DEEP_CLEAN) {
			getMenuInflater().inflate(R.menu.menu_clean_main, menu);
			MenuItem item = menu.findItem(R.id.action_deep_clean);
			item.getActionView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDeepClean();
					TrackUtil._TP_DC_ENTER();
				}
			});
			return true;
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finishPage();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Always consumes back. The stop dialog is offered only on the first press while a scan is
	 * actually running and the scan was not skipped; otherwise the page finishes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressCount == 0 && !this.shouldSkipScan() && mClearPresenter.isScanning()) {
				backPressCount++;
				showStopScanDialog();
			} else {
				finishPage();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void openDeepClean() {
		Intent deepClean = new Intent();
		// Targets the activity by class name inside this package and tags the launch with "b" as
		// extra_from.
		deepClean.setClassName(context.getPackageName(), "com.nortaria.sjgj.clean.deep.DeepCleanActivity");
		deepClean.putExtra("extra_from", "b");
		startActivity(deepClean);
	}

	/**
	 * Releases the presenter first so a running scan is cancelled before the activity goes away.
	 * On API 21+ finishAndRemoveTask also removes the task from recents.
	 */
	private void finishPage() {
		HarwkinLogUtil.info("finishAC============================");
		releasePresenter();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			finishAndRemoveTask();
		} else {
			finish();
		}

		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * Reads the launch extras, binds the views, creates the presenter and picks the start path: a
	 * forced scan, a passed-in cleaned result, the recent-clean card, or a normal scan. clearImpl
	 * must come from the presenter before the callbacks are registered near the end.
	 */
	protected void initView() {
		cleanedSizeExtra = getIntent().getLongExtra("extra_cleaned_size", 0);
		cleanedPercentExtra = getIntent().getIntExtra("extra_cleaned_percent", -1);
		fromExtraData = getIntent().getBooleanExtra("extra_data", false);
		// The context field is the activity itself. The adapter and other methods use it for
		// resources and package lookups.
		context = this;
		packageManager = context.getPackageManager();
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		treeViewHelper = new TrashClearTreeViewHelper(getApplicationContext());
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_parent);
		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
		blankView = (View) findViewById(R.id.v_blank);
		topView = (CommonTopViewB) findViewById(R.id.ctv_header);
		topView.setNumber("0.00");
		topView.setUnit("KB");
		topView.setScanStatusText("垃圾已扫描");
		// On API 21+ the gradient goes on the app bar, otherwise on the whole coordinator.
		// setHeaderBackground follows the same split for later colour changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			appBarLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
		} else {
			coordinatorLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
		}

		cleanAnimLayout = (LinearLayout) findViewById(R.id.ll_clean_anim);
		adLayout = (RelativeLayout) findViewById(R.id.rl_ad_1);
		adImage = (ImageView) findViewById(R.id.ad_src);
		adCloseButton = (ImageView) findViewById(R.id.ad_close);
		pinnedLayout = (RelativeLayout) findViewById(R.id.rl_pinned);
		indexTitleView = (TextView) findViewById(R.id.tv_index_title);
		cleanButton = (CommonBtnMulti) findViewById(R.id.clean_btn);
		buttonSpace = (LinearLayout) findViewById(R.id.ll_button_space);
		listView = (CustomExpandableListView) findViewById(R.id.expandablelist);
		cleanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCleanButtonClick();
			}
		});

		cleanButton.setRipperMode(false);

		cleanButton.setButtonTextColor(0, getResources().getColor(R.color.white));
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The adapter is created in mode 1 before any data exists, so the list starts with zero
		// groups.
		initAdapter();
		mClearPresenter = getClearPresenter();
		adCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adLayout.setVisibility(View.GONE);
				adVisible = false;
			}
		});
		adImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtil.isEmpty(adConfig.link)) {
					startActivity(IntentUtil.getWebBrowserIntent(adConfig.link, "clean", -1));
				}
			}
		});

		if (clearImpl == null) {
			clearImpl = mClearPresenter.getClearImpl();
		}

		// A launch with extra_data set scans without checking for a cleaned result or a recent
		// clean.
		if (fromExtraData) {
			topView.requestFullScreen();
			scanStartTime = System.currentTimeMillis();
			// Placeholder rows appear 100 ms after the scan starts, unless showScannedView has
			// already turned showScanAnim off.
			uiHandler.sendEmptyMessageDelayed(2, 100);
			mClearPresenter.scan(true);
		} else {
			// The passed-in cleaned result wins over the recent-clean check, and only when neither
			// applies is a scan started.
			if (hasCleanedResult()) {
				showCleanedResult();
			} else if (shouldSkipScan()) {
				showCleanedOkCard();
			} else {
				topView.requestFullScreen();
				scanStartTime = System.currentTimeMillis();
				uiHandler.sendEmptyMessageDelayed(2, 100);
				mClearPresenter.scan(true);
			}
		}

		listView.setOnHeaderUpdateListener(this);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		// The callbacks post their UI updates through uiHandler. onDestroy unregisters this same
		// pair.
		clearImpl.registerCallback(scanCallback, clearCallback, uiHandler);
		int version = Build.VERSION.SDK_INT;
		// Lets the list scroll in step with the collapsing app bar inside the coordinator on API
		// 21+.
		if (version >= Build.VERSION_CODES.LOLLIPOP) {
			listView.setNestedScrollingEnabled(true);
		} else {
			// 低版本设置空的滚动监听
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});
		}
	}

	/**
	 * Both extras must be valid. Size 1024 with the default percent -1 gives false.
	 */
	private boolean hasCleanedResult() {
		return this.cleanedSizeExtra > 0 && this.cleanedPercentExtra >= 0;
	}

	/**
	 * Adds the passed-in size to the saved running total before reading it back, so the analytic
	 * line includes this clean. For example, 10 MB earlier plus 2 MB now shows 12 MB.
	 */
	private void showCleanedResult() {
		CleanSpUtils.addCleanedTotalSize(context, this.cleanedSizeExtra);
		String sizeStr = WifiFormatUtils.formatTrashSize(cleanedSizeExtra);
		topView.showWxCleanedOK(sizeStr + "已清理",
				String.format(getString(R.string.label_cleaned_analytic), this.cleanedPercentExtra + "%",
						WifiFormatUtils.formatTrashSize(CleanSpUtils.getCleanedTotalSize(context))));
		switchToCardList();
		setHeaderBackground(R.drawable.ic_green_gradient);
		cleanButton.setVisibility(View.GONE);
	}

	/**
	 * Skips scanning when the SDK reports a just-finished process clear, or when the saved clean
	 * date is recent: within 300000 ms (5 minutes) on ROMs RomUtils flags, otherwise within 60000
	 * ms. A clean 90 seconds ago skips on the former but not on the latter.
	 */
	private boolean shouldSkipScan() {
		boolean justClear = ProcessClearHelper.isJustClear(getApplicationContext());

		boolean isCleaned = System.currentTimeMillis() - CleanSpUtils.getCleanDate(this) < (RomUtils.checkIsHuaweiRom()
				? 300000 : 60000);

		HarwkinLogUtil.info(justClear + "#" + isCleaned);
		return justClear || isCleaned;
	}

	/**
	 * Safe to call twice, from finishPage and again from onDestroy. The scan is cancelled before
	 * destroy so no scan callback arrives on a destroyed presenter.
	 */
	private void releasePresenter() {
		if (mClearPresenter != null) {
			if (mClearPresenter.isScanning()) {
				mClearPresenter.cancelScan();
			}

			mClearPresenter.destroy();
		}
	}

	/**
	 * showClearFinish posts this event after it has already switched to mode 3, so on that path
	 * switchToCardList does nothing and only the bad-app counter is reset.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBus(OnCleanFinishEvent event) {
		if (event != null) {
			badAppCount = 0;
			switchToCardList();
		}
	}

	/**
	 * Subtracts the cleaned apps and clamps at zero: 5 − 2 gives 3, and 2 − 5 gives 0. The cards
	 * are then rebuilt from scratch so the bad-app card shows the new count or disappears.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBus(OnCleanBadGuyFinishEvent event) {
		if (event != null) {
			badAppCount = badAppCount - event.getCleanAppNum();
			if (badAppCount < 0) {
				badAppCount = 0;
			}

			recommandCards.clear();
			addRecommendCards();
			listView.setBackgroundColor(getResources().getColor(R.color.neu_f4f4f4));
			listMode = 3;
			listAdapter = new CleanListAdapter(this);
			listView.setAdapter(listAdapter);
			// In mode 3 no group has children, so with group 0 as the toggled group only the card
			// heights and dividers are summed.
			setListViewHeight(listView, 0);

		}
	}

	/**
	 * Refreshes the list when a newly installed package matches a card, so a download card can
	 * switch its button to open. Only the first match matters.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBus(OnPkgAddEvent event) {
		if (event != null && !StringUtil.isEmpty(event.pkgName) && recommandCards != null) {
			for (RecommandCardInfo info : recommandCards) {
				if (event.pkgName.equals(info.pkgName)) {
					listAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	private void setGreenBackground() {
		setHeaderBackground(R.drawable.ic_green_gradient);
	}

	private void initAdapter() {
		listAdapter = new CleanListAdapter(this);
		listView.setAdapter(listAdapter);
	}

	/**
	 * Adds the four scanning placeholders, sizes the list to them and sets the entry animation for
	 * the rows.
	 */
	private void loadCleanItems() {
		cleanItems.add(new CleanItemInfo(R.drawable.ic_clean_cat_rubbish_vector, "垃圾软件"));
		cleanItems.add(new CleanItemInfo(R.drawable.ic_clean_cat_apk_vector, "多余安装包"));
		cleanItems.add(new CleanItemInfo(R.drawable.ic_clean_cat_process_vector, "后台软件"));
		cleanItems.add(new CleanItemInfo(R.drawable.ic_clean_cat_app_cache_vector, "软件缓存"));
		listAdapter.notifyDataSetChanged();
		initListHeight();
		startListAnimation();
	}

	/**
	 * Each row fades in over 150 ms while sliding down from one row height above over 200 ms. The
	 * 0.5 delay starts each row halfway through the previous row's animation.
	 */
	private void startListAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(150);
		animationSet.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		animationSet.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.5f);
		listView.setLayoutAnimation(controller);
	}

	/**
	 * Turns the presenter's categories into mode 2 rows. Types 31, 36, 323 and 34 become one group
	 * each, with their entries as children. Other categories get an index header row followed by
	 * one group per package entry, whose children come from the entry's "subList" bundle. While
	 * doing so it preselects children and adds their sizes to selectedSize. It relies on the
	 * scanned guard to run only once, because selectedSize is not reset here.
	 */
	private void buildCategories() {
		cleanButton.setRipperMode(false);
		cleanButton.updateButtonState(1);
		// These flags let the header collapse as the category list scrolls and snap fully open or
		// closed.
		AppBarLayout.LayoutParams barParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
		barParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
				| AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
				| AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
				| AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
		collapsingToolbar.setLayoutParams(barParams);
		final List<TrashCategory> categories = mClearPresenter.getCategoryList();
		int backupCount = 0;
		// The two uploads run on the network executor with the same category list this method
		// walks next.
		Runnable uploaderTask = new Runnable() {
			@Override
			public void run() {
				uploadCleanResult(categories);
				uploadCleanedList(categories);
			}
		};
		NetThreadManager.getInstance().execute(uploaderTask);
		for (TrashCategory info : categories) {
			// Categories with no size produce no rows at all.
			if (info.size > 0) {
				if (info.type == 31 || info.type == 36 || info.type == 323 || info.type == 34) {
					CleanCategoryInfo infoCollapsed = new CleanCategoryInfo();
					infoCollapsed.desc = info.desc;
					infoCollapsed.subList = info.trashInfoList;
					infoCollapsed.selectedCount = info.count;
					infoCollapsed.isIndex = false;
					infoCollapsed.selectedSize = info.size;
					infoCollapsed.type = info.type;
					if (info.type == 31) {
						// The number of type 31 entries is kept for the bottom hint and, when
						// above zero, their details are uploaded.
						backupCount = info.trashInfoList.size();
						if (backupCount > 0) {
							uploadBackupList(info.trashInfoList);
						}
					}

					// Collapsed groups have no real TrashInfo of their own. This one carries the
					// title that bindCategoryGroup reads from trashInfo.desc.
					TrashInfo trash = new TrashInfo();
					trash.desc = info.desc;
					trash.isSelected = true;
					trash.size = info.size;
					trash.count = info.count;
					if (infoCollapsed.subList != null) {
						// 所有的默认全选
						for (int j = 0; j < infoCollapsed.subList.size(); j++) {
							// Overrides the SDK's own choice: every non-whitelisted child starts
							// selected. The per-package branch below instead keeps the SDK's
							// choice and only removes whitelisted items.
							infoCollapsed.subList.get(j).isSelected = !infoCollapsed.subList.get(j).isInWhiteList;
							// A type 34 child is never preselected, and it zeroes the group's own
							// selected count and size. selectedSize below still counts the group's
							// other selected children.
							if (infoCollapsed.subList.get(j).type == 34) {
								infoCollapsed.subList.get(j).isSelected = false;
								infoCollapsed.selectedCount = 0;
								infoCollapsed.selectedSize = 0;
							}

							if (infoCollapsed.subList.get(j).isSelected) {
								selectedSize += infoCollapsed.subList.get(j).size;
							}
						}
					}

					infoCollapsed.trashInfo = trash;
					categoryInfos.add(infoCollapsed);
					continue;
				}

				// Only entries with a size and a package name become groups.
				for (int i = 0; i < info.trashInfoList.size(); i++) {
					TrashInfo trashInfo = info.trashInfoList.get(i);
					if (trashInfo.size > 0 && !StringUtil.isEmpty(trashInfo.packageName)) {
						CleanCategoryInfo categoryInfo = new CleanCategoryInfo();
						// The index header is added only when the category's first entry passes
						// the filter above, and it goes directly before that entry's group.
						if (i == 0) {
							addIndexCategory(info.size, info.type);
						}

						categoryInfo.desc = info.desc;
						categoryInfo.type = info.type;
						categoryInfo.trashInfo = trashInfo;
						categoryInfo.selectedCount = trashInfo.count;
						categoryInfo.subList = trashInfo.bundle.getParcelableArrayList("subList");
						if (categoryInfo.subList != null) {
							long tmpSize = 0;
							for (int j = 0; j < categoryInfo.subList.size(); j++) {
								categoryInfo.subList.get(j).isSelected = categoryInfo.subList.get(j).isSelected
										&& !categoryInfo.subList.get(j).isInWhiteList;
								if (categoryInfo.subList.get(j).type == 34) {
									categoryInfo.subList.get(j).isSelected = false;
									categoryInfo.selectedCount = 0;
									categoryInfo.selectedSize = 0;
								}

								if (categoryInfo.subList.get(j).isSelected) {
									selectedSize += categoryInfo.subList.get(j).size;
									tmpSize += categoryInfo.subList.get(j).size;
								}
							}

							// Recomputed from the selected children, which replaces the zero
							// written for type 34 above. Children of 3 MB selected and 2 MB not
							// selected give 3 MB.
							categoryInfo.selectedSize = tmpSize;
						}

						categoryInfos.add(categoryInfo);
					}
				}
			}
		}

		// Sets the header number from selectedSize, which is complete only after the loop above.
		setTopView(categories);
		// Must run while listMode is still the scanning mode: clearItems empties only the current
		// mode's list, so calling it after listMode = 2 would empty the categories just built.
		listAdapter.clearItems();
		topView.setScanStatusText("建议清理");
		// A suffix with the type 31 count is appended only when it is nonzero, for example
		// ",3款后台软件".
		topView.setBottomTextCenter(String.format(getString(R.string.label_string_scanned_hint),
				WifiFormatUtils.formatTrashSize(scannedSize)) + (backupCount == 0 ? "" : "," + backupCount + "款后台软件"));
		updateCleanButton();
		listMode = 2;
		listAdapter = new CleanListAdapter(this);
		listView.setAdapter(listAdapter);

		initListHeight();
	}

	/**
	 * Header row for one category: fixed title, the category total as its size, no TrashInfo and
	 * no children, so bindCategoryGroup shows no arrow and no icon.
	 */
	private void addIndexCategory(long modSize, int type) {
		CleanCategoryInfo categoryInfo = new CleanCategoryInfo();
		categoryInfo.desc = "软件缓存";
		categoryInfo.selectedSize = modSize;
		categoryInfo.type = type;
		categoryInfo.isIndex = true;
		categoryInfo.trashInfo = null;
		categoryInfo.selectedCount = 0;
		categoryInfos.add(categoryInfo);
	}

	/**
	 * Builds one JSON object per category holding its totals, with a "sub" array per entry and a
	 * "subsub" array per bundled sub-item, then hands the text to TrackUtil. Only categories with
	 * a non-null entry list are added to the array. Empty strings are left out rather than sent. A
	 * JSONException aborts the whole upload.
	 */
	private void uploadCleanResult(List<TrashCategory> categoryInfos) {
		HarwkinLogUtil.info("handleUploadCleanResult");
		try {
			JSONArray masterList = new JSONArray();
			for (TrashCategory categoryInfo : categoryInfos) {
				JSONObject master = new JSONObject();
				master.put("count", categoryInfo.count);
				if (!StringUtil.isEmpty(categoryInfo.desc)) {
					master.put("desc", categoryInfo.desc);
				}

				master.put("selectedCount", categoryInfo.selectedCount);
				master.put("selectedSize", categoryInfo.selectedSize);
				master.put("type", categoryInfo.type);
				master.put("size", categoryInfo.size);
				JSONArray subList = new JSONArray();
				if (categoryInfo.trashInfoList != null) {
					for (TrashInfo trashInfo : categoryInfo.trashInfoList) {
						JSONObject sub = new JSONObject();
						if (!StringUtil.isEmpty(trashInfo.packageName)) {
							sub.put("pkgName", trashInfo.packageName);
						}

						if (!StringUtil.isEmpty(trashInfo.path)) {
							sub.put("path", trashInfo.path);
						}

						if (!StringUtil.isEmpty(trashInfo.desc)) {
							sub.put("desc", trashInfo.desc);
						}

						if (!StringUtil.isEmpty(trashInfo.clearAdvice)) {
							sub.put("clearAdvice", trashInfo.clearAdvice);
						}

						sub.put("dataType", trashInfo.dataType);
						sub.put("count", trashInfo.count);
						sub.put("clearType", trashInfo.clearType);
						sub.put("size", trashInfo.size);
						if (trashInfo.bundle != null) {
							List<TrashInfo> sublist = trashInfo.bundle.getParcelableArrayList("subList");
							if (sublist != null && sublist.size() > 0) {
								JSONArray subsub = new JSONArray();
								for (TrashInfo si : sublist) {
									JSONObject obj = new JSONObject();
									if (!StringUtil.isEmpty(si.packageName)) {
										obj.put("pkgName", si.packageName);
									}

									if (!StringUtil.isEmpty(si.path)) {
										obj.put("path", si.path);
									}

									if (!StringUtil.isEmpty(si.desc)) {
										obj.put("desc", si.desc);
									}

									if (!StringUtil.isEmpty(si.clearAdvice)) {
										obj.put("clearAdvice", si.clearAdvice);
									}

									obj.put("dataType", si.dataType);
									obj.put("count", si.count);
									obj.put("clearType", si.clearType);
									obj.put("size", si.size);
									subsub.put(obj);
								}

								sub.put("subsub", subsub);
							}

						}
						subList.put(sub);
					}

					master.put("sub", subList);
					masterList.put(master);
				}
			}

			TrackUtil._Track_UploadCleanList(masterList.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flattens the tree into one row per leaf. Each row repeats the parent fields, prefixed "p",
	 * then adds entry fields "sub…" and sub-item fields "subsub…". A category with two entries,
	 * the first holding three sub-items, yields four rows. A category with no entry list yields
	 * one row with only the parent fields.
	 */
	private void uploadCleanedList(List<TrashCategory> categoryInfos) {
		HarwkinLogUtil.info("uploadDCCleanedTrashList");
		try {
			JSONArray masterList = new JSONArray();
			for (TrashCategory categoryInfo : categoryInfos) {
				JSONObject master = new JSONObject();
				master.put("pcount", categoryInfo.count);
				if (!StringUtil.isEmpty(categoryInfo.desc)) {
					master.put("pdesc", categoryInfo.desc);
				}

				master.put("pselectedcount", categoryInfo.selectedCount);
				master.put("pselectedsize", categoryInfo.selectedSize);
				master.put("ptype", categoryInfo.type);
				master.put("psize", categoryInfo.size);
				JSONArray subList = new JSONArray();
				if (categoryInfo.trashInfoList != null) {
					// The parent is snapshotted as text and parsed again for every row, which
					// gives each row its own copy to extend without altering the others.
					String parent = master.toString();
					for (TrashInfo trashInfo : categoryInfo.trashInfoList) {
						master = new JSONObject(parent);
						if (!StringUtil.isEmpty(trashInfo.packageName)) {
							master.put("subpkgname", trashInfo.packageName);
						}

						if (!StringUtil.isEmpty(trashInfo.path)) {
							master.put("subpath", trashInfo.path);
						}

						if (!StringUtil.isEmpty(trashInfo.desc)) {
							master.put("subdesc", trashInfo.desc);
						}

						if (!StringUtil.isEmpty(trashInfo.clearAdvice)) {
							master.put("subclearadvice", trashInfo.clearAdvice);
						}

						master.put("subdatatype", trashInfo.dataType);
						master.put("subcount", trashInfo.count);
						master.put("subcleartype", trashInfo.clearType);
						master.put("subsize", trashInfo.size);
						if (trashInfo.bundle != null) {
							List<TrashInfo> sublist = trashInfo.bundle.getParcelableArrayList("subList");
							if (sublist != null && sublist.size() > 0) {
								// Same copy technique one level down, so each sub-item row starts
								// from the entry row without fields left over from the previous
								// sub-item.
								String sub = master.toString();
								for (TrashInfo si : sublist) {
									master = new JSONObject(sub);
									if (!StringUtil.isEmpty(si.packageName)) {
										master.put("subsubpkgname", si.packageName);
									}

									if (!StringUtil.isEmpty(si.path)) {
										master.put("subsubpath", si.path);
									}

									if (!StringUtil.isEmpty(si.desc)) {
										master.put("subsubdesc", si.desc);
									}

									if (!StringUtil.isEmpty(si.clearAdvice)) {
										master.put("subsubclearadvice", si.clearAdvice);
									}

									master.put("subsubdatatype", si.dataType);
									master.put("subsubcount", si.count);
									master.put("subsubcleartype", si.clearType);
									master.put("subsubsize", si.size);
									masterList.put(master);
								}

							} else {
								masterList.put(master);
							}
						} else {
							masterList.put(master);
						}
					}

				} else {
					masterList.put(master);
				}
			}

			NetManager.getInstance().mkCleanedTrashList(getApplicationContext(), masterList.toString(), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each item has its own try block, so one item that fails to serialise is skipped and the rest
	 * are still sent.
	 */
	private void uploadBackupList(List<TrashInfo> backupInfos) {
		JSONArray masterArray = new JSONArray();

		for (TrashInfo info : backupInfos) {
			JSONObject obj = new JSONObject();
			try {
				if (!StringUtil.isEmpty(info.packageName)) {
					obj.put("pkgName", info.packageName);
				}

				if (!StringUtil.isEmpty(info.path)) {
					obj.put("path", info.path);
				}

				obj.put("dataType", info.dataType);
				if (!StringUtil.isEmpty(info.desc)) {
					obj.put("desc", info.desc);
				}

				if (!StringUtil.isEmpty(info.clearAdvice)) {
					obj.put("clearAdvice", info.clearAdvice);
				}

				obj.put("clearType", info.clearType);
				obj.put("size", info.size);
				masterArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		TrackUtil._Track_UploadBackupAppList(masterArray.toString());
	}

	/**
	 * Fades the header over the first 100 dp of collapse. alpha = 1 − min(|offset|, range) /
	 * range, so with a 300 px range an offset of −150 gives 0.5 and anything past −300 gives 0.
	 * Only modes 2 and 3 react.
	 */
	private void setupAppBarListener() {
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				int scrollRange = appBarLayout.getTotalScrollRange();
				int halfRange = DensityUtil.dip2px(getBaseContext(), 100.0F);
				float alpha = 1.0F
						- ((float) Math.min(Math.abs(((verticalOffset)) - 0), halfRange) / halfRange);
				if (listMode == 3 || listMode == 2) {
					alphaHeaderView(alpha);
					// In mode 3 the ad banner is hidden only when the header is fully faded, and
					// shown again at any other position.
					if (listMode == 3 && adVisible) {
						if (alpha == 0) {
							adLayout.setVisibility(View.INVISIBLE);
						} else {
							adLayout.setVisibility(View.VISIBLE);
						}
					}

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						// After the finish screen, the title switches to the cleaned size when the
						// header is almost fully collapsed and back to the page title only when it
						// is fully expanded. Positions in between keep whichever title was set
						// last.
						if (finishShown) {
							if (alpha < 0.01F) {
								setToolbarTitle(WifiFormatUtils.formatTrashSize(cleanedSize) + "已清理");
							} else if (alpha == 1.0F) {
								setToolbarTitle(getString(R.string.clear_sdk_main));
							}
						}
					}
				}
			}
		});
	}

	/** Sets a changed title only: setting it lays the app bar out again, which calls the offset listener again. */
	private void setToolbarTitle(String title) {
		// String.valueOf turns a null title into "null", so this comparison never throws and a
		// null title counts as changed.
		if (!title.equals(String.valueOf(toolbar.getTitle()))) {
			toolbar.setTitle(title);
		}
	}

	// 一键清理viewpage透明度随着滑动改变
	public void alphaHeaderView(float alpha) {
		topView.alphaHeaderView(alpha);
	}

	/**
	 * One button plays three roles. During a scan it offers to stop. Showing the finish text that
	 * updateCleanButton sets when nothing is selected, it closes the page. Otherwise it starts the
	 * clean, after scrolling to the top and expanding the app bar so the clear animation sits
	 * under the full header, and disables itself against a second press.
	 */
	private void onCleanButtonClick() {
		if (mClearPresenter.isScanning()) {
			showStopScanDialog();
		} else {
			if (getString(R.string.common_finish).equals(cleanButton.getText())) {
				finishPage();
			} else {
				TrackUtil._Track_ClickCleanStart();
				findViewById(R.id.nsv_parent).scrollTo(0, 0);
				appBarLayout.setExpanded(true);
				cleanButton.setEnabled(false);
				mClearPresenter.clear();
			}
		}
	}

	/**
	 * Built once and reused. Only the second listener has an action, cancelScan; the first button
	 * is given no listener.
	 */
	private void showStopScanDialog() {
		if (scanStopDialog == null) {
			scanStopDialog = NewDialogUtil.showBottomAertDialog(this, getString(R.string.dlg_title_hint),
					getString(R.string.dlg_msg_scanning_stop_now), getString(R.string.dlg_btn_goon_scan),
					getString(R.string.dlg_btn_cancel_ok), null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mClearPresenter.cancelScan();
						}
					});
		}

		scanStopDialog.show();
	}

	/**
	 * Consumes child taps so the row does nothing; selection changes only through the check icon's
	 * own listener in getChildView.
	 */
	@Override
	public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition,
			final int childPosition, final long id) {
		return true;
	}

	/**
	 * Runs before the list toggles the group (returning false lets the default expand or collapse
	 * happen), so toggleGroupHeight sees the state from before the tap.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		toggleGroupHeight(groupPosition);
		return false;
	}

	@Override
	public void updatePinnedHeader(int firstVisibleGroup, int groupPosition) {
	}

	@Override
	public int getActivityType() {
		return 1;
	}

	/**
	 * Returns a new presenter on every call. initView keeps the one it gets in mClearPresenter.
	 */
	@Override
	public IClearPresenter getClearPresenter() {
		return new AllClearPresenter(this, this);
	}

	@Override
	public void showScanningView() {
		cleanButton.setText(R.string.clear_sdk_stop_scan);
		cleanButton.setRipperMode(false);
		cleanButton.updateButtonState(0);
	}

	/**
	 * The header shows the selected junk size, not the total found.
	 */
	@Override
	public void updateScanningJunkSize(long junkSize, long selectJunk) {
		String[] sizeResult = WifiFormatUtils.getFormatSizeSource(selectJunk);
		topView.setNumber(sizeResult[0]);
		topView.setUnit(sizeResult[1]);
	}

	/**
	 * The persisted counter passes only at 0 and 1, so the dialog appears on at most two occasions
	 * ever, and alertShown limits it to once per activity instance.
	 */
	private void showClearAdviceDialog(String advice) {
		int checkTime = CleanSpUtils.getInt(getApplicationContext(), "clean_alert_dialog_check_time", 0);
		if (!alertShown && checkTime < 2) {
			CleanSpUtils.save(getApplicationContext(), "clean_alert_dialog_check_time", checkTime + 1);
			alertShown = true;
			commonDialog = NewDialogUtil.showCommonDialog(this, "注意", advice, "我知道了", null);
			commonDialog.show();
		}
	}

	@Override
	public void updateScanProgress(int curCount, int totalCount) {
	}

	@Override
	public void updateScanningItem(String current) {
		topView.setBottomTextCenter(current);
	}

	/**
	 * The thresholds are 300 × 1024 × 1024 and 800 × 1024 × 1024 bytes. Up to the first is blue,
	 * up to the second yellow, above it red; 500 × 1024 × 1024 gives yellow. A negative size
	 * leaves the resource at −1.
	 */
	private void updateBackgroundBySize(long score) {
		int resource = -1;
		if (score <= 314572800L && score >= 0) {
			resource = R.drawable.ic_blue_gradient;
		} else if (score > 314572800L && score <= 838860800L) {
			resource = R.drawable.ic_yellow_gradient;
		}

		setHeaderBackground(score > 838860800L ? R.drawable.ic_red_gradient : resource);
	}

	/**
	 * The header is switched to its finished state and a leftover stop dialog is dismissed before
	 * the categories are built.
	 */
	@Override
	public void showScannedView() {
		if (!scanned) {
			buttonSpace.setBackgroundColor(Color.WHITE);
			topView.requestScanFinish();
			if (scanStopDialog != null && scanStopDialog.isShowing()) {
				scanStopDialog.dismiss();
			}

			if (System.currentTimeMillis() - scanStartTime < 50) { // 扫描过快的情况下不显示动画
				showScanAnim = false;
			}

			scanned = true;
			HarwkinLogUtil.info("handleScannedResult#start");
			buildCategories();
			HarwkinLogUtil.info("handleScannedResult#end");
		}
	}

	/**
	 * Sets the background from the total scanned size, then again from the selected size, so the
	 * second colour is what stays. When something is selected, the size is saved for the
	 * notification and the status is marked as needing a clean.
	 */
	@Override
	public void setTopView(List<TrashCategory> result) {
		ResultSummaryInfo info = TrashClearUtils.getResultInfo(result);
		updateBackgroundBySize(info.size);
		scannedSize = info.size;
		// Fixes the denominator that showClearFinish later uses for the cleaned percentage.
		lastSelectedSize = selectedSize;
		String[] sizeResult = WifiFormatUtils.getFormatSizeSource(lastSelectedSize);
		topView.setNumber(sizeResult[0]);
		topView.setUnit(sizeResult[1]);
		TrackUtil._Track_WillCleanSize(info.size);
		updateBackgroundBySize(lastSelectedSize);
		if (lastSelectedSize > 0) {
			// 写入usp
			CleanSpUtils.save(this, "need_clean_file_size", lastSelectedSize);
			// 写入usp供通知显示
			CleanSpUtils.save(this, "clean_file_size",
					String.format(getString(R.string.label_clean_file_size), WifiFormatUtils.formatTrashSize(lastSelectedSize)));
			BaseSPUtils.save(this, "clean_status",
					WifiParameters.CLEAN_STATUS.NEED_CLEAN.ordinal());
			// A failure to refresh the notification is ignored so it cannot interrupt showing the
			// scan result.
			try {
				WifiNotifyManager.getInstance(context).showMainNotify();
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * With nothing selected the button shows the common finish text, and onCleanButtonClick
	 * recognises that exact text to close the page instead of cleaning.
	 */
	private void updateCleanButton() {
		if (selectedSize > 0) {
			cleanButton.setRipperMode(false);
			cleanButton.updateButtonState(1);
			cleanButton.setText(getString(R.string.clear_sdk_clear_trash_format,
					WifiFormatUtils.formatTrashSize(selectedSize)));
		} else {
			cleanButton.setRipperMode(false);
			cleanButton.updateButtonState(0);
			cleanButton.setText(getString(R.string.common_finish));
		}

		String[] sizeResult = WifiFormatUtils.getFormatSizeSource(selectedSize);
		topView.setNumber(sizeResult[0]);
		topView.setUnit(sizeResult[1]);
	}

	@Override
	public void setListTreeView(List<TrashCategory> result) {

	}

	@Override
	public void showCleanWarnDialog(List<IClear.CleanWarnInfo> cleanWarnList, List<TrashInfo> selectList,
			long selectedTrashSize) {

	}

	/**
	 * No confirmation is shown here. A non-empty selection goes straight to the real clear, and an
	 * empty one only shows a toast.
	 */
	@Override
	public void showCleanConfirmDialog(List<TrashInfo> selectList, long selectedTrashSize) {
		if (selectList.size() == 0) {
			Toast.makeText(context, R.string.clear_sdk_please_selected_trash, Toast.LENGTH_SHORT).show();
		} else {
			mClearPresenter.doRealClear(selectList, selectedTrashSize);
		}
	}

	/**
	 * The animation layer is padded by the header height so it starts below the header. The
	 * animation reads categoryInfos before clearItems empties that list (the list is still in mode
	 * 2), so this order must stay.
	 */
	@Override
	public void showClearingView(List<TrashCategory> result) {
		cleanAnimLayout.setVisibility(View.VISIBLE);
		cleanAnimLayout.setPadding(0, topView.getMeasuredHeight(), 0, 0);
		AllClearAnimImpl ani = new AllClearAnimImpl();
		ani.initCleanAnimLayout(this, this.cleanAnimLayout, this.categoryInfos);
		ani.startAnim(new AllClearAnimImpl.AnimCallback() {
			@Override
			public void animEnd() {
				clearAnimEnded = true;

				// If the finish screen cannot open yet, the list switches to the cards at once.
				// The remaining event, from onFinish or the last progress message, opens the
				// finish screen later.
				if (clearSuccess) {
					if (cleanDone && progressFinished) {
						if (!finishShown) {
							finishShown = true;
							showClearFinish();
						}

						cleanDone = false;
						progressFinished = false;
					} else {
						switchToCardList();
					}
				} else {
					if (cleanDone) {
						if (!finishShown) {
							finishShown = true;
							showClearFinish();
						}

						cleanDone = false;
						progressFinished = false;
					} else {
						switchToCardList();
					}
				}
			}
		});
		listAdapter.clearItems();
	}

	/**
	 * Saves the outcome (need-clean size 0, clean time, cumulative and recent cleaned size,
	 * cleaned status), refreshes the notification, shows the cards and the green finished header,
	 * then reports the result and may ask for a rating.
	 */
	@Override
	public void showClearFinish() {
		HarwkinLogUtil.info("showClearFinish#mCleanedSize = " + cleanedSize);
		CleanSpUtils.save(this, "need_clean_file_size", 0L);
		// These two keys live in the default preferences rather than CleanSpUtils. commit writes
		// them synchronously before the method goes on.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("ScanTrash", 0);
		editor.putLong("need_clean_everyday", System.currentTimeMillis());
		editor.commit();
		// Added before the total is read back below, so the analytic line includes this clean.
		CleanSpUtils.addCleanedTotalSize(context, cleanedSize);
		CleanSpUtils.setRecentCleanSize(context, cleanedSize);
		BaseSPUtils.save(this, "clean_status", WifiParameters.CLEAN_STATUS.CLEANED.ordinal());
		// 写入上次清理的时间
		CleanSpUtils.saveCleanDate(context, System.currentTimeMillis());
		CleanSpUtils.save(this, "clean_file_size", "");
		try {
			WifiNotifyManager.getInstance(context).showMainNotify();
		} catch (Throwable e) {
		}

		switchToCardList();
		cleanButton.setVisibility(View.GONE);
		int finalHeight = 0;
		// The height returned is applied at once, and the listener applies the real height again
		// when the header's end animation finishes.
		finalHeight = topView.requestClearFinish(new CommonTopViewB.onCupEndAnimateListener() {
			@Override
			public void onCupEndAnimat(int realHeight) {
				setAppBarHeight(realHeight);
			}
		});
		setAppBarHeight(finalHeight);

		setGreenBackground();

		// Computed in long before the cast. 750 cleaned of 1000 gives 75, nothing selected gives
		// 100, and anything over 100 is capped.
		int scorePercent = lastSelectedSize == 0 ? 100 : (int)(cleanedSize * 100 / lastSelectedSize);
		scorePercent = scorePercent > 100 ? 100 : scorePercent;

		String[] sizeResult = WifiFormatUtils.getFormatSizeSource(CleanSpUtils.getCleanedTotalSize(context));
		topView.setBottomTextCenter(String.format(getString(R.string.label_cleaned_analytic),
				scorePercent + "%", sizeResult[0] + sizeResult[1]));
		String sizeStr = WifiFormatUtils.formatTrashSize(cleanedSize);
		topView.setScanStatusText(sizeStr + "已清理");
		// Posted from the main thread, so this activity's own MAIN-mode subscriber runs right away
		// and resets badAppCount.
		EventBus.getDefault().post(new OnCleanFinishEvent());
		TrackUtil._Track_CleanedSize(scorePercent, sizeResult[0] + sizeResult[1]);
		showCommentDialog();
		NetManager.getInstance().mkCleanedSize(getApplicationContext(), scannedSize, cleanedSize, null);
	}

	private void setAppBarHeight(int height) {
		ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
		layoutParams.height = height;
		appBarLayout.setLayoutParams(layoutParams);
	}

	/**
	 * The dialog needs the feature flag and shouldShowComment. Its show date is saved right away,
	 * which restarts the waiting period.
	 */
	private void showCommentDialog() {
		if (FunctionDebug.COMMENT_APP && shouldShowComment()) {
			Dialog dialog = DialogUtil.showCommentAppDialog(this, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(IntentUtil.getFeedbackIntent("comment", -1));
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BaseSPUtils.save(getApplicationContext(), "key_comment_go", true);
					BaseSPUtils.save(getApplicationContext(), "key_comment_version",
							LocalUtils.getVersionCode(getApplicationContext()));
					LocalUtils.launchAppMarketDetail(CleanMainActivity.this, getPackageName(), null);
					TrackUtil._TP_COMMENT_GO();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TrackUtil._TP_TP_COMMENT_CANCEL();
				}
			});
			dialog.show();
			BaseSPUtils.save(getApplicationContext(), "key_comment_show_date", System.currentTimeMillis());
			TrackUtil._TP_COMMENT_SHOW();
		}
	}

	/**
	 * Shows again once per new app version after the user chose to rate, clearing that choice and
	 * saving the version. Otherwise it shows when more than 432000000 ms (5 days) have passed
	 * since the last showing. The default date 0 makes the first check pass.
	 */
	private boolean shouldShowComment() {
		long lastDate = BaseSPUtils.getLong(getApplicationContext(), "key_comment_show_date", 0);
		int lastVersion = BaseSPUtils.getInt(getApplicationContext(), "key_comment_version", 0);
		boolean isCommented = BaseSPUtils.getBoolean(getApplicationContext(), "key_comment_go", false);
		int curVersion = LocalUtils.getVersionCode(getApplicationContext());
		if (isCommented && curVersion > lastVersion) {
			BaseSPUtils.save(getApplicationContext(), "key_comment_go", false);
			BaseSPUtils.save(getApplicationContext(), "key_comment_version", curVersion);
			return true;
		} else if (System.currentTimeMillis() - lastDate > 432000000L) {
			return true;
		}

		return false;
	}

	/**
	 * Presenter callback: recomputes the header from the presenter's categories, then refreshes
	 * the rows.
	 */
	@Override
	public void notifyDataSetChanged() {
		setTopView(mClearPresenter.getCategoryList());
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFoundJunk(int categoryId, long totalSize, long selectedSize, TrashInfo junkInfo) {

	}

	@Override
	public void onSingleTaskEnd(int categoryId, long totalJunk, long selectJunk) {

	}

	private void setHeaderBackground(int resource) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			appBarLayout.setBackgroundResource(resource);
		} else {
			coordinatorLayout.setBackgroundResource(resource);
		}
	}

	private void showCleanedOkCard() {
		topView.showCleanedOK();
		this.switchToCardList();
		this.setHeaderBackground(R.drawable.ic_green_gradient);
		cleanButton.setVisibility(View.GONE);
	}

	/**
	 * Does nothing when already in mode 3, so the several finish paths that call it build the
	 * cards only once.
	 */
	private void switchToCardList() {
		if (listMode != 3) {
			addRecommendCards();
			listView.setBackgroundColor(getResources().getColor(R.color.neu_f4f4f4));
			listMode = 3;
			listAdapter = new CleanListAdapter(this);
			listView.setAdapter(listAdapter);
			initListHeight();
			startListAnimation();
		}
	}

	/**
	 * Card order is the app-cleaning card when available, the bad-app card unless the page opened
	 * with a cleaned result, the first ad, the network card, a second ad only when there are two
	 * or more, and the software-management card. Each ad shown is tracked and its show date
	 * updated.
	 */
	private void addRecommendCards() {
		List<RecommandADInfo> recmmandAd = RecommandADManager.getInstance(getApplicationContext()).loadRecommandAdInfos();
		if (isWxInstalled()) {
			addWxCard();
		}

		if (!hasCleanedResult()) {
			addBadGuyApp();
		}

		if (FunctionDebug.AD_BOX) {
			if (recmmandAd != null && recmmandAd.size() > 0) {
				addFirstAdPosition(recmmandAd.get(0));
				NetManager.getInstance().trackAdPoint(recmmandAd.get(0).urlInview);
				RecommandADManager.getInstance(getApplicationContext()).updateShowDate(recmmandAd.get(0).appPkgName);
				TrackUtil._TP_AD_SHOW(recmmandAd.get(0).appPkgName);
			}
		}

		addWifiPosition();
		if (FunctionDebug.AD_BOX) {
			if (recmmandAd != null && recmmandAd.size() > 1) { // 如果不止一个，才显示第二个
				addLastAdPosition(recmmandAd.get(1));
				NetManager.getInstance().trackAdPoint(recmmandAd.get(1).urlInview);
				RecommandADManager.getInstance(getApplicationContext()).updateShowDate(recmmandAd.get(1).appPkgName);
				TrackUtil._TP_AD_SHOW(recmmandAd.get(1).appPkgName);
			}
		}

		addSMPosition();
	}

	private void addWxCard() {
		RecommandCardInfo infoWx = new RecommandCardInfo();
		infoWx.showRecommand = false;
		infoWx.cardTitle = "微信清理";
		infoWx.cardSummary = "清理微信多余垃圾，让手机运行更流畅";
		infoWx.imageResourceId = R.mipmap.ic_rp_set_wx;
		infoWx.btnLabel = "处理";
		infoWx.action = RecommandCardInfo.ACTION_OPEN_WX_DEEP_CLEAN;
		recommandCards.add(infoWx);
	}

	/**
	 * Always false when the feature flag is off, whether or not the package is installed.
	 */
	private boolean isWxInstalled() {
		if (FunctionDebug.WX_CLEAN) {
			return LocalUtils.isAppInstalled(context, "com.tencent.mm");
		}

		return false;
	}

	/**
	 * If no activity in this package answers the "wifi.sdk.connact" action, the button depends on
	 * whether the external package is installed: open it, or go to the download page. If one
	 * answers, the WIFI_SDK flag picks the in-app screen; without the flag the same
	 * installed-or-download choice applies.
	 */
	public void addWifiPosition() {
		RecommandCardInfo info = new RecommandCardInfo();
		info.showRecommand = true;
		info.cardSummary = "告别蹭网，加速WIFI";
		info.cardTitle = "未开启WIFI防蹭网";
		info.imageResourceId = R.mipmap.ic_recommand_card_wifi;
		info.recommandTitle = "极速上网";
		Intent wifiIntent = new Intent("wifi.sdk.connact");
		wifiIntent.setPackage(getPackageName());
		if (getPackageManager().resolveActivity(wifiIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
			if (ApplicationUtil.checkApp(getApplicationContext(), "com.snda.wifilocating")) {
				info.btnLabel = "打开";
				info.action = RecommandCardInfo.ACTION_OPEN_WIFI;
			} else {
				info.btnLabel = "开启";
				info.action = RecommandCardInfo.ACTION_OPEN_WIFI_DOWNLOAD;
			}

		} else {
			if (FunctionDebug.WIFI_SDK) {
				info.btnLabel = "打开";
				info.action = RecommandCardInfo.ACTION_OPEN_WIFI_SDK;
			} else {
				if (ApplicationUtil.checkApp(getApplicationContext(), "com.snda.wifilocating")) {
					info.btnLabel = "打开";
					info.action = RecommandCardInfo.ACTION_OPEN_WIFI;
				} else {
					info.btnLabel = "开启";
					info.action = RecommandCardInfo.ACTION_OPEN_WIFI_DOWNLOAD;
				}
			}
		}

		recommandCards.add(info);
	}

	/**
	 * Combines the icons of at most the first four collected apps, each taken from FileUtil first
	 * and the package manager second; icons that fail to load are skipped. If combining throws,
	 * the card has no image. The card is added only when badAppCount is above 0 and the stored
	 * preference allows it.
	 */
	public void addBadGuyApp() {
		if (badGuyApps != null && badGuyApps.size() > 0) {
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			// Stops at min(size, 4); with 7 apps only the first 4 icons are used.
			for (int i = 0; i < (badGuyApps.size() > 4 ? 4 : badGuyApps.size()); i++) {
				InstalledAppInfo badGuyAppInfo = badGuyApps.get(i);
				Bitmap iconBitmap = FileUtil.getAppIcon(badGuyAppInfo.pkgName);
				if (iconBitmap == null) {
					try {
						Drawable icon = context.getPackageManager().getApplicationIcon(
								context.getPackageManager().getApplicationInfo(badGuyAppInfo.pkgName, PackageManager.GET_META_DATA));
						if (icon != null) {
							iconBitmap = ImageUtil.drawableToBitmap(icon);
						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}

				if (iconBitmap != null) {
					bitmaps.add(iconBitmap);
				}
			}

			Bitmap combinedBitmap = null;
			try {
				combinedBitmap = ImageUtil.combineAppIcons(getApplicationContext(), (Bitmap[]) bitmaps.toArray(new Bitmap[bitmaps.size()]));
			} catch (Exception e) {
			}

			RecommandCardInfo info = new RecommandCardInfo();
			info.showRecommand = false;
			info.cardTitle = badAppCount + "款顽固软件拖慢手机";
			info.imageResourceId = R.mipmap.ic_notify_clean;
			info.btnLabel = "处理";
			info.extra = combinedBitmap;
			info.action = RecommandCardInfo.ACTION_CLEAN_BAD_APP;
			if (badAppCount > 0 && CleanSpUtils.isNeedShowCleanBadApp(getApplicationContext())) {
				recommandCards.add(info);
			}

		}
	}

	public void addSMPosition() {
		RecommandCardInfo info = new RecommandCardInfo();
		info.showRecommand = true;
		info.cardSummary = "轻松批量管理应用";
		info.cardTitle = "软件管理";
		info.imageResourceId = R.mipmap.ic_clean_appm;
		info.recommandTitle = "今日推荐";
		info.btnLabel = "打开";
		info.action = RecommandCardInfo.ACTION_OPEN_SOFT_MANAGERMENT;
		recommandCards.add(info);
	}

	/**
	 * Builds a download-type card from the ad data. getGroupView sends every card of this type to
	 * bindDownloadCard.
	 */
	public void addFirstAdPosition(RecommandADInfo adInfo) {
		RecommandCardInfo info = new RecommandCardInfo();
		info.showRecommand = true;
		info.cardSummary = adInfo.appContent;
		info.cardTitle = adInfo.appName;
		info.imageUrl = adInfo.appIconUrl;
		info.link = adInfo.appDownloadUrl;
		info.pkgName = adInfo.appPkgName;
		info.extra = adInfo.extra1;
		info.type = RecommandCardInfo.CARD_TYPE.AD_APK_DOWNLOAD;
		recommandCards.add(info);
	}

	/**
	 * Same fields as addFirstAdPosition; the two differ only in where addRecommendCards places
	 * them.
	 */
	public void addLastAdPosition(RecommandADInfo adInfo) {
		RecommandCardInfo info = new RecommandCardInfo();
		info.showRecommand = true;
		info.cardSummary = adInfo.appContent;
		info.cardTitle = adInfo.appName;
		info.imageUrl = adInfo.appIconUrl;
		info.link = adInfo.appDownloadUrl;
		info.pkgName = adInfo.appPkgName;
		info.extra = adInfo.extra1;
		info.type = RecommandCardInfo.CARD_TYPE.AD_APK_DOWNLOAD;
		recommandCards.add(info);
	}

	/**
	 * Runs on the network executor and does not block. The fields are replaced from that thread
	 * when it finishes, and nothing runs if the activity is already finishing.
	 */
	private void loadBadGuyApps() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					badGuyApps = collectRunningApps();
					badAppCount = badGuyApps.size();
				}
			}
		};
		NetThreadManager.getInstance().execute(task);
	}

	private ArrayList<InstalledAppInfo> collectRunningApps() {
		if (activityManager == null) {
			activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		}

		ArrayList<InstalledAppInfo> returnList = new ArrayList<InstalledAppInfo>();
		// 在进程间收集
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo runningAppProcess : appProcessInfos) {
			if (!isSystemProcess(runningAppProcess.processName)) {
				InstalledAppInfo runningAppInfo = toProcessAppInfo(runningAppProcess);
				if (runningAppInfo != null) {
					runningAppMap.put(runningAppInfo.pkgName, runningAppInfo);
				}
			}
		}

		// 在服务间收集
		List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(1000);
		for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceInfos) {
			if (!isSystemProcess(runningServiceInfo.process)) {
				InstalledAppInfo runningAppInfo = toServiceAppInfo(runningServiceInfo);
				if (runningAppInfo != null) {
					runningAppMap.put(runningAppInfo.pkgName, runningAppInfo);
				}
			}
		}

		// The result follows HashMap iteration order, not process or service order.
		for (Map.Entry<String, InstalledAppInfo> entry : runningAppMap.entrySet()) {
			returnList.add(entry.getValue());
		}

		return returnList;
	}

	/**
	 * Uses the first package in the process's package list. If the lookup fails, the exception is
	 * logged and the partly filled object (no label) is still returned.
	 */
	private InstalledAppInfo toProcessAppInfo(ActivityManager.RunningAppProcessInfo runningAppProcess) {
		String pkgName = null;
		InstalledAppInfo resultInfo = new InstalledAppInfo();
		try {
			if (runningAppProcess.pkgList != null && runningAppProcess.pkgList.length > 0) {
				pkgName = runningAppProcess.pkgList[0];
				resultInfo.pkgName = pkgName;
				resultInfo.fileSize = getPkgSize(pkgName);
			}

			resultInfo.applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			resultInfo.appName = packageManager.getApplicationLabel(resultInfo.applicationInfo).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultInfo;
	}

	/**
	 * Skips foreground services, services flagged as running in a system process, and system apps.
	 * A process name like "com.example.app:push" is cut at the colon to "com.example.app". An app
	 * whose APK size comes out as 0, including when the lookup fails, is dropped.
	 */
	private InstalledAppInfo toServiceAppInfo(ActivityManager.RunningServiceInfo runningServiceInfo) {
		if (runningServiceInfo.foreground || (runningServiceInfo.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) > 0) // 去掉前台服务
			return null;
		String pkgName = null;
		InstalledAppInfo resultInfo = new InstalledAppInfo();
		try {
			if (runningServiceInfo.process.indexOf(":") != -1) { // 截取进程名
				pkgName = runningServiceInfo.process.substring(0, runningServiceInfo.process.indexOf(":"));
			} else {
				pkgName = runningServiceInfo.process;
			}

			resultInfo.pkgName = pkgName;
			resultInfo.fileSize = getPkgSize(pkgName);
			resultInfo.applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			if ((resultInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) // 去掉系统apk
				return null;
			resultInfo.appName = packageManager.getApplicationLabel(resultInfo.applicationInfo).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultInfo.fileSize == 0 ? null : resultInfo;
	}

	/**
	 * Size in bytes of the app's base APK file. It is 0 when the package is unknown or has no
	 * public source path.
	 */
	private long getPkgSize(String pkgName) {
		long size = 0;

		ApplicationInfo info = null;
		try {
			info = packageManager.getApplicationInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (info != null && info.publicSourceDir != null) {
			size = new File(info.publicSourceDir).length();
		}

		return size;
	}

	/**
	 * Returns on the first prefix that matches; "com.google.android.gms" matches "com.google".
	 */
	private boolean isSystemProcess(String packageName) {
		boolean isSystem = false;
		for (String appPrefix : systemPkgPrefixes) {
			if (packageName.startsWith(appPrefix)) {
				isSystem = true;
				break;
			}
		}

		return isSystem;
	}

	// 按分组及展开状态重新计算列表高度，groupPosition 为即将切换展开状态的分组
	private void setListViewHeight(ExpandableListView expandableListView, int groupPosition) {
		ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
		// The width is exactly the list's width. A height spec of 0 is UNSPECIFIED, so each row
		// measures at its natural height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(), View.MeasureSpec.EXACTLY);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			View groupView = adapter.getGroupView(i, false, null, expandableListView);
			if (groupView != null) {
				groupView.measure(widthSpec, 0);
				totalHeight += groupView.getMeasuredHeight();
			}

			// Predicts the state after the toggle: a group's children count if it is expanded and
			// not the toggled group, or collapsed and the toggled group. With group 0 expanded and
			// group 2 being opened, both add their children's heights.
			if (groupPosition >= 0
					&& ((expandableListView.isGroupExpanded(i) && i != groupPosition)
							|| (!expandableListView.isGroupExpanded(i) && i == groupPosition))
					&& adapter.getChildrenCount(i) > 0) {
				View childView = adapter.getChildView(i, 0, false, null, expandableListView);
				if (childHeight == 0) {
					childView.measure(widthSpec, 0);
					childHeight = childView.getMeasuredHeight();
				}

				// Each child block is childHeight × child count; 5 children of 48 px add 240 px.
				totalHeight = childHeight * adapter.getChildrenCount(i) + totalHeight;
			}
		}

		ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
		int dividerHeight = expandableListView.getDividerHeight();
		// Dividers sit only between groups: 4 groups of 60 px with 2 px dividers give 3 × 2 + 240
		// = 246. A result below 10, as for an empty list, becomes 200.
		int height = (adapter.getGroupCount() - 1) * dividerHeight + totalHeight;
		params.height = height < 10 ? 200 : height;
		// listHeight is logged but not changed here, so toggleGroupHeight keeps working from the
		// value set by initListHeight.
		HarwkinLogUtil.info("1-----setListViewHeight#" + listHeight);
		expandableListView.setLayoutParams(params);
		expandableListView.requestLayout();
	}

	// 按所有分组项的高度初始化列表高度
	private void initListHeight() {
		// Only group rows are measured, as if every group were collapsed; expanded children are
		// added later by toggleGroupHeight.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getGroupCount(); i++) {
			View groupView = listAdapter.getGroupView(i, false, null, listView);
			if (groupView != null) {
				groupView.measure(widthSpec, 0);
				totalHeight += groupView.getMeasuredHeight();
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int height = listView.getDividerHeight() * (listAdapter.getGroupCount() - 1) + totalHeight;
		// Same 200 px floor as setListViewHeight. Stored in listHeight so later toggles add or
		// subtract from it.
		listHeight = height < 10 ? 200 : height;
		params.height = listHeight;
		HarwkinLogUtil.info("initListViewHeight#" + listHeight);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Caches child count × childHeight per group position. A group with no children returns 0 and
	 * is not cached.
	 */
	private int getChildHeightByGroup(int groupPosition) {
		int height = 0;
		HarwkinLogUtil.info("getChildHeightByGroupIndex#groupIndex#" + groupPosition);
		if (childHeightCache.get(groupPosition) != null) {
			height = childHeightCache.get(groupPosition).intValue();
		} else if (listAdapter.getChildrenCount(groupPosition) > 0) {
			View childView = listAdapter.getChildView(groupPosition, 0, false, null, this.listView);
			if (childHeight == 0) {
				childView.measure(View.MeasureSpec.makeMeasureSpec(this.listView.getWidth(), View.MeasureSpec.EXACTLY), 0);
				childHeight = childView.getMeasuredHeight();
			}

			height = childHeight * listAdapter.getChildrenCount(groupPosition);
			HarwkinLogUtil.info("getChildHeightByGroupIndex#childHeight#" + height);
			childHeightCache.put(groupPosition, height);
		}

		return height;
	}

	// 分组展开或收起时增减列表高度
	private void toggleGroupHeight(int groupPosition) {
		// Called before the list toggles the group, so a collapsed group is about to open and its
		// block is added. With listHeight 300 and a 240 px block, opening gives 540 and closing
		// again gives 300.
		if (groupPosition >= 0) {
			boolean groupExpanded = listView.isGroupExpanded(groupPosition);
			HarwkinLogUtil.info("2-----setListViewHeight#groupIndex#" + groupPosition + "#" + groupExpanded);
			if (!groupExpanded) {
				listHeight += getChildHeightByGroup(groupPosition);
			} else {
				listHeight -= getChildHeightByGroup(groupPosition);
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = listHeight;
		HarwkinLogUtil.info("2-----setListViewHeight#" + listHeight);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Reads directly from the outer activity's lists according to listMode. Only mode 2 has
	 * children.
	 */
	class CleanListAdapter extends BaseExpandableListAdapter {
		private Context context;
		private LayoutInflater inflater;

		public CleanListAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getGroupCount() {
			int count = 0;
			switch (listMode) {
			case 1:
				count = cleanItems.size();
				break;

			case 2:
				count = categoryInfos.size();
				break;
			case 3:
				count = recommandCards.size();
				break;
			}

			return count;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int count = 0;
			switch (listMode) {
			case 2:
				count = categoryInfos.get(groupPosition).subList == null ? 0
						: categoryInfos.get(groupPosition).subList.size();
				break;
			}

			return count;
		}

		@Override
		public Object getGroup(int groupPosition) {
			Object obj = null;
			switch (listMode) {
			case 1:
				obj = cleanItems.get(groupPosition);
				break;

			case 2:
				obj = categoryInfos.get(groupPosition);
				break;

			case 3:
				obj = recommandCards.get(groupPosition);
				break;
			}

			return obj;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			Object obj = null;
			switch (listMode) {
			case 2:
				obj = categoryInfos.get(groupPosition).subList == null ? null
						: categoryInfos.get(groupPosition).subList.get(childPosition);
				break;
			}

			return obj;
		}

		/**
		 * Ids are plain positions; together with hasStableIds they stay valid only while the
		 * underlying list keeps its order.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * In mode 3 the card type picks the binder: download cards for ads, the generic layout for
		 * every other card.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (listMode == 1) {
				convertView = bindLoadingItem(convertView, (CleanItemInfo) getGroup(groupPosition));
			} else if (listMode == 2) {
				convertView = bindCategoryGroup(convertView, isExpanded, (CleanCategoryInfo) getGroup(groupPosition));
			} else if (listMode == 3) {
				if (((RecommandCardInfo) getGroup(groupPosition)).type == RecommandCardInfo.CARD_TYPE.AD_APK_DOWNLOAD) {
					convertView = bindDownloadCard(convertView, (RecommandCardInfo) getGroup(groupPosition));
				} else {
					convertView = bindRecommandCard(convertView, (RecommandCardInfo) getGroup(groupPosition));
				}
			}

			return convertView;
		}

		/**
		 * Looks up an existing download by package and target path. A new view gets a holder
		 * filled from the card, with a fresh DownloadInfo if none exists. A recycled view is
		 * updated only when the manager already has a record.
		 */
		private View bindDownloadCard(View convertView, final RecommandCardInfo cardInfo) {
			DownloadInfo downloadInfo = null;
			// The APK path is the download directory plus the package name plus ".apk".
			String targetFileSavePath = DirConstant.PATH_DOWNLOAD_MANAGER + cardInfo.pkgName + ".apk";
			downloadInfo = downloadManager.getDownloadInfo(cardInfo.pkgName, targetFileSavePath);
			if (convertView == null) {
				if (downloadInfo == null) {
					downloadInfo = new DownloadInfo();
				}

				if (!StringUtil.isEmpty(cardInfo.imageUrl))
					downloadInfo.setAppIconUrl(cardInfo.imageUrl);
				if (!StringUtil.isEmpty(cardInfo.cardTitle))
					downloadInfo.setAppName(cardInfo.cardTitle);
				if (!StringUtil.isEmpty(cardInfo.cardSummary))
					downloadInfo.setAppDesc(cardInfo.cardSummary);
				if (!StringUtil.isEmpty(cardInfo.link))
					downloadInfo.setUrl(cardInfo.link);
				downloadInfo.setFrom(DownloadInfo.DOWNLOAD_FROM.AD.value());
				downloadInfo.setPkgName(cardInfo.pkgName);
				downloadInfo.setFileSavePath(targetFileSavePath);
				downloadInfo.setAutoResume(true);
				downloadInfo.setAutoRename(false);
				// When the card's extra is a String it is parsed as the file length in bytes,
				// which the mobile-network dialog later shows.
				if (cardInfo.extra != null && cardInfo.extra instanceof String) {
					downloadInfo.setFileLength(Long.parseLong((String) cardInfo.extra));
				}

				convertView = inflater.inflate(R.layout.item_clean_ad_apk_download, null);
				convertView.setTag(new AdDownloadHolder(convertView, downloadInfo));

			} else {
				AdDownloadHolder holder = convertView.getTag() == null ? null
						: (convertView.getTag() instanceof AdDownloadHolder ? (AdDownloadHolder) convertView.getTag()
								: null);
				if (downloadInfo != null) {
					holder.update(downloadInfo);
				}
			}

			return convertView;
		}

		/**
		 * Mode 1 placeholder rows: only the title comes from the item; the icon is always the
		 * sp_circle_blue drawable.
		 */
		private View bindLoadingItem(View convertView, CleanItemInfo info) {
			GroupItemHolder holder = null;
			if (convertView == null) {
				holder = new GroupItemHolder();
				convertView = inflater.inflate(R.layout.item_clean_list_loading, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.iconView = (AppCompatImageView) convertView.findViewById(R.id.iv_icon);
				convertView.setTag(holder);
			} else {
				holder = (GroupItemHolder) convertView.getTag();
			}

			holder.titleView.setText(info.getItemLabel());
			holder.iconView.setImageResource(R.drawable.sp_circle_blue);
			return convertView;
		}

		/**
		 * Binds a mode 2 group row: the title, an arrow only when there are children, the selected
		 * size, and an icon only when the row has a package name.
		 */
		private View bindCategoryGroup(View convertView, boolean isExpanded, CleanCategoryInfo info) {
			GroupItemHolder holder = null;
			if (convertView == null) {
				holder = new GroupItemHolder();
				convertView = inflater.inflate(R.layout.item_clean_list_group, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.sizeView = (TextView) convertView.findViewById(R.id.tv_total_size);
				holder.iconView = (AppCompatImageView) convertView.findViewById(R.id.iv_icon);
				holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow_direction);
				holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_list_content);
				convertView.setTag(holder);
			} else {
				holder = (GroupItemHolder) convertView.getTag();
			}

			// API 18 and below get extra vertical padding. Padding is set on every bind because
			// rows are recycled across groups.
			if (Build.VERSION.SDK_INT <= 18) {
				holder.contentLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px),
						0, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px));
			} else {
				holder.contentLayout.setPadding(0, 0, 0, 0);
			}

			// Index header rows always show the category total and never an arrow.
			if (info.isIndex) {
				holder.titleView.setText(info.desc);
				holder.arrowView.setVisibility(View.GONE);
				holder.sizeView.setText(WifiFormatUtils.formatTrashSize(info.selectedSize));
			} else {
				if (info.trashInfo != null) {
					holder.titleView.setText(info.trashInfo.desc);
				}

				if (info.subList == null || info.subList.size() == 0) {
					holder.arrowView.setVisibility(View.GONE);
				} else {
					holder.arrowView.setVisibility(View.VISIBLE);
				}

				if (isExpanded) {
					holder.arrowView.setImageResource(R.mipmap.ic_list_arrow_up);
				} else {
					holder.arrowView.setImageResource(R.mipmap.ic_list_arrow_down);
				}

				// The size is blank when the selected count or size is 0, for example in groups
				// zeroed by a type 34 child.
				String sizeStr = info.selectedCount > 0 && info.selectedSize > 0
						? WifiFormatUtils.formatTrashSize(info.selectedSize) : "";
				holder.sizeView.setText(sizeStr);
			}

			if (info.trashInfo != null && !StringUtil.isEmpty(info.trashInfo.packageName)) {
				Drawable icon = TrashClearTreeViewHelper.getTrashClearDrawable(CleanMainActivity.this, packageManager,
						info.type, info.trashInfo);
				if (icon != null) {
					holder.iconView.setVisibility(View.VISIBLE);
					holder.iconView.setImageDrawable(icon);
				} else {
					holder.iconView.setVisibility(View.GONE);
				}
			} else {
				holder.iconView.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Binds a non-download card. The text, image and button visibility are all set on every
		 * bind so a recycled row carries nothing over from its previous card.
		 */
		private View bindRecommandCard(View convertView, final RecommandCardInfo info) {
			RecommandCardHolder holder;
			if (convertView == null) {
				holder = new RecommandCardHolder();
				convertView = inflater.inflate(R.layout.item_recommand_card, null);
				holder.multiLayer = (LinearLayout) convertView.findViewById(R.id.ll_multi_layer);
				holder.singleLayer = (ImageView) convertView.findViewById(R.id.iv_single_layer);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_recommand_icon);
				holder.recommandTitleView = (TextView) convertView.findViewById(R.id.tv_recommand_title);
				holder.recommandTagView = (TextView) convertView.findViewById(R.id.tv_recommand_tag);
				holder.cardIconView = (ImageView) convertView.findViewById(R.id.iv_card_icon);
				holder.cardTitleView = (TextView) convertView.findViewById(R.id.tv_card_title);
				holder.cardSummaryView = (TextView) convertView.findViewById(R.id.tv_card_summary);
				holder.summaryImageView = (ImageView) convertView.findViewById(R.id.iv_card_summary);
				holder.buttonView = (TextView) convertView.findViewById(R.id.btn_op);
				convertView.setTag(holder);
			} else {
				holder = (RecommandCardHolder) convertView.getTag();
			}

			if (info.type == RecommandCardInfo.CARD_TYPE.MULTI_TEXT) {
				holder.multiLayer.setVisibility(View.VISIBLE);
				holder.singleLayer.setVisibility(View.GONE);
				holder.iconView.setVisibility(info.showRecommand ? View.VISIBLE : View.GONE);
				if (!StringUtil.isEmpty(info.recommandTitle)) {
					holder.recommandTitleView.setVisibility(View.VISIBLE);
					holder.recommandTitleView.setText(info.recommandTitle);
				} else {
					holder.recommandTitleView.setVisibility(View.GONE);
				}

				if (!StringUtil.isEmpty(info.recommandTag)) {
					holder.recommandTagView.setVisibility(View.VISIBLE);
					holder.recommandTagView.setText(info.recommandTag);
				} else {
					holder.recommandTagView.setVisibility(View.GONE);
				}

				if (!StringUtil.isEmpty(info.imageUrl)) {
					holder.cardIconView.setVisibility(View.VISIBLE);
					BaseImgView.loadimg(holder.cardIconView, info.imageUrl, R.mipmap.ic_default_app_icon,
							R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, -1);
				} else if (info.imageResourceId > 0) {
					holder.cardIconView.setVisibility(View.VISIBLE);
					holder.cardIconView.setImageResource(info.imageResourceId);
				} else {
					holder.cardIconView.setVisibility(View.GONE);
				}

				if (!StringUtil.isEmpty(info.cardTitle)) {
					holder.cardTitleView.setVisibility(View.VISIBLE);
					holder.cardTitleView.setText(info.cardTitle);
				} else {
					holder.cardTitleView.setVisibility(View.GONE);
				}

				if (!StringUtil.isEmpty(info.cardSummary)) {
					holder.cardSummaryView.setVisibility(View.VISIBLE);
					holder.cardSummaryView.setText(info.cardSummary);
				} else {
					holder.cardSummaryView.setVisibility(View.GONE);
				}

				// Only the bad-app card shows the combined icon bitmap stored in extra.
				if (RecommandCardInfo.ACTION_CLEAN_BAD_APP == info.action) {
					if (info.extra != null && info.extra instanceof Bitmap) {
						holder.summaryImageView.setVisibility(View.VISIBLE);
						holder.summaryImageView.setImageBitmap((Bitmap) info.extra);
					} else {
						holder.summaryImageView.setVisibility(View.GONE);
					}
				} else {
					holder.summaryImageView.setVisibility(View.GONE);
				}

				if (!StringUtil.isEmpty(info.btnLabel)) {
					holder.buttonView.setVisibility(View.VISIBLE);
					holder.buttonView.setText(info.btnLabel);
				} else {
					holder.buttonView.setVisibility(View.GONE);
				}

				// Attached again on every bind so the listener acts on this card and not on the
				// one the recycled row showed before.
				holder.buttonView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						handleCardAction(info);
					}
				});
			} else if (info.type == RecommandCardInfo.CARD_TYPE.SINGLE_IMGAE) {
				holder.multiLayer.setVisibility(View.GONE);
				holder.singleLayer.setVisibility(View.VISIBLE);
				BaseImgView.loadimg(holder.singleLayer, info.imageUrl, -1, -1, -1, 0);
				holder.singleLayer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TrackUtil._TP_AD_CLICK("CLEAN_MAIN_RECOMMAND_LIST", info.link);
						handleCardAction(info);
					}
				});
			}

			return convertView;
		}

		/**
		 * Dispatches on the card's action value; an action not listed here does nothing.
		 */
		private void handleCardAction(RecommandCardInfo info) {
			if (info.action == RecommandCardInfo.ACTION_VIEW_WEB) {
				if (!StringUtil.isEmpty(info.link)) {
					LocalUtils.openWeb(getApplicationContext(), info.link);
				}
			} else if (info.action == RecommandCardInfo.ACTION_VIEW_INTERN_WEB) {
				if (!StringUtil.isEmpty(info.link)) {
					startActivity(IntentUtil.getWebBrowserIntent(info.link, "clean", -1));
				}
			} else if (info.action == RecommandCardInfo.ACTION_OPEN_WIFI) {
				// Opens the external package directly when installed, otherwise the in-app network
				// page; the entry is tracked either way.
				if (ApplicationUtil.checkApp(getApplicationContext(), "com.snda.wifilocating")) {
					ApplicationUtil.startApp(getApplicationContext(), "com.snda.wifilocating");
				} else {
					startActivity(IntentUtil.getWifiIntent("clean", -1));
				}

				TrackUtil._Track_Enter_Free_Wifi("clean");
			} else if (info.action == RecommandCardInfo.ACTION_OPEN_WIFI_DOWNLOAD) {
				startActivity(IntentUtil.getWifiIntent("clean", -1));
			} else if (info.action == RecommandCardInfo.ACTION_OPEN_WIFI_SDK) {
				// Checks that the activity resolves before starting it, and falls back to
				// openWifiApp if it does not resolve or the start throws.
				Intent intent = new Intent("wifi.sdk.connact");
				intent.setPackage(getPackageName());
				if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
					try {
						startActivity(intent);
						TrackUtil._Track_Enter_Free_WifiSDK("wifisdkfromclean");
					} catch (Exception e) {
						LocalUtils.openWifiApp(getApplicationContext());
					}
				} else {
					LocalUtils.openWifiApp(getApplicationContext());
				}
			} else if (info.action == RecommandCardInfo.ACTION_CLEAN_BAD_APP) {
				// Passes the full collected list, not just the four apps whose icons appear on the
				// card.
				Intent intent = new Intent(CleanMainActivity.this, CleanBadGuyAppActivity.class);
				intent.putParcelableArrayListExtra("extra_data", badGuyApps);
				startActivity(intent);
			} else if (RecommandCardInfo.ACTION_OPEN_SOFT_MANAGERMENT == info.action) {
				startActivity(IntentUtil.getAMUninstallIntent("clean", -1));
			} else if (RecommandCardInfo.ACTION_OPEN_WX_DEEP_CLEAN == info.action) {
				startActivity(IntentUtil.getWxDeepCleanIntent("clean", -1));
			}
		}

		/**
		 * Only mode 2 produces children, so the child is always a TrashInfo from the group's
		 * subList.
		 */
		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ChildItemHolder holder = null;
			if (convertView == null) {
				holder = new ChildItemHolder();
				convertView = inflater.inflate(R.layout.item_clean_list_child, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.sizeView = (TextView) convertView.findViewById(R.id.tv_total_size);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
				holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_list_content);
				convertView.setTag(holder);
			} else {
				holder = (ChildItemHolder) convertView.getTag();
			}

			if (Build.VERSION.SDK_INT <= 18) {
				holder.contentLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px),
						0, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px));
			} else {
				holder.contentLayout.setPadding(0, 0, 0, 0);
			}

			final TrashInfo child = (TrashInfo) getChild(groupPosition, childPosition);
			// Type 34 children with a package show their own description; others get a description
			// from the tree helper for their category.
			if (child.type == 34 && !StringUtil.isEmpty(child.packageName)) {
				String title = child.desc;
				holder.titleView.setText(title);
			} else {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
				holder.titleView
						.setText(treeViewHelper.getLevel2Desc(1, categoryInfos.get(groupPosition), child));
			}

			int leftMargin = 0;
			// Only types 31 and 322 may show an icon. The title indent is 140 px without an icon
			// and 40 px with one, so titles line up either way.
			if (child.type != 31 && child.type != 322) {
				holder.iconView.setVisibility(View.GONE);
				leftMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_140px);
			} else {
				Drawable icon = TrashClearTreeViewHelper.getTrashClearDrawable(CleanMainActivity.this, packageManager,
						child.type, child);
				if (icon != null) {
					holder.iconView.setVisibility(View.VISIBLE);
					holder.iconView.setImageDrawable(icon);
					leftMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px);
				} else {
					holder.iconView.setVisibility(View.GONE);
					leftMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_140px);
				}
			}

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
			param.leftMargin = leftMargin;
			holder.titleView.setLayoutParams(param);

			holder.sizeView.setText(WifiFormatUtils.formatTrashSize(child.size));
			holder.checkView.setImageResource(
					child.isSelected && !child.isInWhiteList ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
			// Applies one check toggle. The clear advice is shown only when the item is about to
			// be selected. After onCheckedChanged the code reads child.isSelected as the new state
			// and moves the group and total sizes by the item size: selecting 2 MB with 10 MB
			// already selected gives 12 MB.
			holder.checkView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (categoryInfos != null && !(categoryInfos == null || categoryInfos.isEmpty())) {
						CleanCategoryInfo categoryInfo = categoryInfos.get(groupPosition);
						TrashInfo clickedInfo = categoryInfo.subList.get(childPosition);
						if (!StringUtil.isEmpty(clickedInfo.clearAdvice) && !child.isSelected) {
							showClearAdviceDialog(clickedInfo.clearAdvice);
						}

						TrashInfo parentInfo = categoryInfo.trashInfo;
						clearImpl.onCheckedChanged(child);
						if (child.isSelected) {
							categoryInfo.selectedCount++;
							categoryInfo.selectedSize += clickedInfo.size;
							selectedSize = selectedSize + clickedInfo.size;
						} else {
							categoryInfo.selectedCount--;
							categoryInfo.selectedSize -= clickedInfo.size;
							selectedSize = selectedSize - clickedInfo.size;
						}

						((ImageView) v).setImageResource(
								child.isSelected ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
						updateCleanButton();
						// Inside the adapter this calls the adapter's own notifyDataSetChanged,
						// which redraws the group size labels; the activity's method of the same
						// name is not called.
						notifyDataSetChanged();
					}
				}
			});

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Empties only the current mode's list, so callers must call it before changing listMode,
		 * as buildCategories and showClearingView do.
		 */
		public void clearItems() {
			if (listMode == 1) {
				cleanItems.clear();
			} else if (listMode == 2) {
				categoryInfos.clear();
			} else if (listMode == 3) {
				recommandCards.clear();
			}

			notifyDataSetChanged();
		}
	}

	class ChildItemHolder {
		TextView titleView;
		TextView sizeView;
		ImageView checkView;
		ImageView iconView;
		RelativeLayout contentLayout;
	}

	class GroupItemHolder {
		AppCompatImageView iconView;
		TextView titleView;
		TextView sizeView;
		ImageView arrowView;
		RelativeLayout contentLayout;
	}

	class RecommandCardHolder {
		LinearLayout multiLayer;
		ImageView singleLayer;
		ImageView iconView;
		TextView recommandTitleView;
		TextView recommandTagView;
		ImageView cardIconView;
		TextView cardTitleView;
		TextView cardSummaryView;
		ImageView summaryImageView;
		TextView buttonView;
	}

	/**
	 * Binds one ad download card and receives download progress callbacks through
	 * DownloadViewHolder, whose downloadInfo field the methods below read and update.
	 */
	class AdDownloadHolder extends DownloadViewHolder {
		TextView nameView;
		TextView descView;
		ImageView iconView;
		ProgressButton actionButton;
		RecommandADInfo adInfo;
		Dialog dialog;

		public AdDownloadHolder(View convertView, final DownloadInfo downloadInfo) {
			super(convertView, downloadInfo);
			nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
			descView = (TextView) convertView.findViewById(R.id.tv_app_desc);
			iconView = (ImageView) convertView.findViewById(R.id.iv_app_icon);
			actionButton = (ProgressButton) convertView.findViewById(R.id.btn_op);
			actionButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_green_normal));
			actionButton.setForeground(getResources().getColor(R.color.neu_cccccc));
			actionButton.setTextColor(getResources().getColor(R.color.White));
			// The stored ad record supplies the click and download tracking URLs; it is null when
			// none is stored for the package.
			adInfo = RecommandADManager.getInstance(context).getRecommandAdInfo(downloadInfo.getPkgName());
			// Sets the button for the current state first, and binds the download callback for
			// waiting or running downloads.
			this.applyDownloadState(downloadInfo.getState());
			if (StringUtil.isEmpty(downloadInfo.getAppName())) {
				nameView.setText("未知应用");
			} else {
				nameView.setText(downloadInfo.getAppName());
			}

			if (!StringUtil.isEmpty(downloadInfo.getAppDesc())) {
				descView.setVisibility(View.VISIBLE);
				descView.setText(downloadInfo.getAppDesc());
			} else {
				descView.setVisibility(View.GONE);
			}

			if (StringUtil.isEmpty(downloadInfo.getAppIconUrl())) {
				iconView.setImageResource(R.mipmap.ic_default_app_icon);
			} else {
				BaseImgView.loadimg(iconView, downloadInfo.getAppIconUrl(), R.mipmap.ic_default_app_icon,
						R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, 0);
			}

			actionButton.setOnProgressButtonClickListener(new ProgressButton.OnProgressButtonClickListener() {
				@Override
				public void onClickListener() {
					onActionClick(actionButton);
				}
			});
		}

		/**
		 * Running or waiting downloads stop. Idle, failed or stopped ones start through the
		 * network check. Finished ones open the app if installed, install the file if it exists,
		 * or download again.
		 */
		private void onActionClick(View v) {
			DownloadState state = downloadInfo.getState();
			switch (state) {
			case WAITING:
			case STARTED:
				downloadManager.stopDownload(downloadInfo);
				break;

			case ERROR:
			case NONE:
			case STOPPED:
				chooseDownloadMode();
				break;

			case FINISHED:
				if (LocalUtils.isAppInstalled(getApplicationContext(), downloadInfo.getPkgName())) {
					LocalUtils.openApp(getApplicationContext(), downloadInfo.getPkgName());
				} else {
					File file = new File(downloadInfo.getFileSavePath());
					if (file.exists()) {
						TrackUtil._TP_AD_START_INSTALL(downloadInfo.getPkgName());
						LocalUtils.install(getApplicationContext(), downloadInfo.getFileSavePath());
					} else {
						chooseDownloadMode();
					}
				}
				break;
			}
		}

		/**
		 * Without a network the dialog has no confirm button, so it can only be dismissed. On
		 * mobile data it offers to continue, with the size when known. On other networks the
		 * download starts at once.
		 */
		private void chooseDownloadMode() {
			if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) { // 网络不可用
				this.showDownloadDialog(1);
			} else if (NetworkUtil.isConnectedMobile(context)) { // 移动网络下
				this.showDownloadDialog(0);
			} else {
				startDownloadTask();
			}
		}

		private void showDownloadDialog(int mode) {
			String okStr = null;
			// Mode 0 adds the file size to the confirm label when it is known, for example the
			// continue text followed by the formatted size. In other modes okStr stays null.
			if (mode == 0) {
				okStr = downloadInfo.getFileLength() > 0 ? getString(R.string.dlg_btn_download_goon)
						+ WifiFormatUtils.formatTrashSize(downloadInfo.getFileLength())
						: getString(R.string.dlg_btn_download_goon);
			}

			dialog = NewDialogUtil.showCenterDialog(context, getString(R.string.dlg_title_mn_download),
					getString(R.string.dlg_msg_add_download_queue), okStr,
					getString(R.string.dlg_btn_wait_wifi), mode == 0 ? new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startDownloadTask();
						}
					} : null, null);
			dialog.show();
		}

		/**
		 * Starts the download with this holder as the callback, marks an ad download as started in
		 * the ad table, and hits the click and download tracking URLs. onStarted hits the download
		 * URL again when the download actually begins.
		 */
		private void startDownloadTask() {
			downloadManager.startDownload(downloadInfo, this);
			// 更新数据库，下载开始
			if (downloadInfo.getFrom() == DownloadInfo.DOWNLOAD_FROM.AD.value()) {
				RecommandADManager.getInstance(context).updateADStatus(downloadInfo.getPkgName(),
						DownloadState.STARTED.value());
			}

			// 联网记录单击行为
			if (adInfo != null && !StringUtil.isEmpty(adInfo.urlClick)) {
				NetManager.getInstance().trackAdPoint(adInfo.urlClick);
			}

			// 联网记录下载开始行为
			if (adInfo != null && !StringUtil.isEmpty(adInfo.urlDownload)) {
				NetManager.getInstance().trackAdPoint(adInfo.urlDownload);
			}

			TrackUtil._TP_AD_START_DOWNLOAD(downloadInfo.getPkgName());
		}

		@Override
		public void update(DownloadInfo downloadInfo) {
			super.update(downloadInfo);
			refreshViews();
		}

		@Override
		public void onWaiting() {
			refreshViews();
		}

		@Override
		public void onStarted() {
			refreshViews();

			if (adInfo != null && !StringUtil.isEmpty(adInfo.urlDownload)) {
				NetManager.getInstance().trackAdPoint(adInfo.urlDownload);
			}
		}

		@Override
		public void onLoading(long total, long current) {
			refreshViews();
		}

		@Override
		public void onSuccess(File result) {
			// The state is set before refreshing so the button shows open or install at once.
			downloadInfo.setState(DownloadState.FINISHED);
			refreshViews();
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			refreshViews();
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			refreshViews();
		}

		// 根据状态刷新界面
		public void refreshViews() {
			nameView.setText(downloadInfo.getAppName());
			actionButton.setProgress(downloadInfo.getProgress());
			DownloadState state = downloadInfo.getState();
			if (state != DownloadState.STARTED) {
				this.applyDownloadState(state);
			} else {
				actionButton.setText(downloadInfo.getProgress() + "%");
			}
		}

		/**
		 * Waiting and running states also rebind this holder as the download callback so progress
		 * keeps reaching the card after it is recycled. Finished shows open or install depending
		 * on whether the package is installed. Any other state shows the install-new text.
		 */
		private void applyDownloadState(DownloadState state) {
			actionButton.setProgress(downloadInfo.getProgress());
			switch (state) {
			case WAITING:
				actionButton.setText(getString(R.string.status_download_waiting));
				actionButton.setBackgroundColor(getResources().getColor(R.color.neu_cccccc));
				actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
				actionButton.setTextColor(getResources().getColor(R.color.White));
				DownloadManager.getInstance(context).bindDownloadCallback(downloadInfo, this);
				break;
			case STARTED:
				actionButton.setText(getString(R.string.download_stop));
				actionButton.setBackgroundColor(getResources().getColor(R.color.neu_cccccc));
				actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
				actionButton.setTextColor(getResources().getColor(R.color.White));
				DownloadManager.getInstance(context).bindDownloadCallback(downloadInfo, this);
				break;
			case ERROR:
			case STOPPED:
				actionButton.setText(getString(R.string.download_start));
				actionButton.setBackgroundColor(getResources().getColor(R.color.neu_cccccc));
				actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
				actionButton.setTextColor(getResources().getColor(R.color.White));
				break;
			case FINISHED:
				if (LocalUtils.isAppInstalled(getApplicationContext(), downloadInfo.getPkgName())) {
					actionButton.setText(getString(R.string.download_open));
				} else {
					actionButton.setText(getString(R.string.download_install));
				}

				actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
				actionButton.setTextColor(getResources().getColor(R.color.White));
				break;
			default:
				actionButton.setText(getString(R.string.download_install_new));
				actionButton.setTextColor(getResources().getColor(R.color.White));
				break;
			}
		}
	}
}
