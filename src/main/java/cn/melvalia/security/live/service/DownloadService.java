package cn.melvalia.security.live.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.melvalia.security.live.UpgradeActivity;
import cn.melvalia.security.live.common.AppConfig;
import cn.melvalia.security.live.common.DirConstants;
import cn.melvalia.security.live.download.DownloadListener;
import cn.melvalia.security.live.download.DownloadManager;
import cn.melvalia.security.live.download.DownloadTask;
import com.nortaria.sjgj.model.DialogInfo;
import cn.melvalia.security.live.model.LivePushInfo;
import cn.melvalia.security.live.net.sdk.client.util.AESHelper;
import cn.melvalia.security.live.utils.LiveSPUtils;
import cn.melvalia.security.live.utils.LiveUtil;
import cn.melvalia.security.live.utils.MKTrackUtil;
import cn.melvalia.security.live.utils.MkLogUtil;

import com.nortaria.sjgj.base.util.NetworkUtil;

import java.io.File;
import java.util.List;

import module.base.utils.StringUtil;

public class DownloadService extends Service {
	private static final long TIME_EXPIRE_DATE = 3 * 24 * 60 * 60 * 1000; // after
	// 3
	// days
	private static final int MAX_TRY_DOWNLOAD_COUNTER = 10;
	private static final int MSG_HANDLE_NETWORK_CHANGED = 0x1002;
	private static final int MSG_SHOW_UPDATE_DIALOG = 0x1003;
	private static final int TIMER_SHOW_UPDATE_DLG_DELAY = 5000;// 延迟显示弹窗
	DownloadTask mDownloadTask;
	private LivePushInfo mLivePushInfo;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_HANDLE_NETWORK_CHANGED:
					handleNetChanged();
					break;
				case MSG_SHOW_UPDATE_DIALOG:
					showUpgradeDialog();
					break;

				default:
					break;
			}
		}
	};

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DownloadManager.getInstance().initialize(getApplicationContext(), 1);
		try {
			mLivePushInfo = parseEntity(LiveSPUtils
			.getLiveConfig(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		startDownloadAll();
		regNetworkBR();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegNetworkBR();
		if (mDownloadTask != null) {
			mDownloadTask.pauseListener();
		}
		DownloadManager.getInstance().destroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			final String urlToDownload = intent.getStringExtra("url");
			String configData = LiveSPUtils.getLiveConfig(getApplicationContext());
			MkLogUtil.info("urlToDownload = " + urlToDownload + ",configData = "
					+ configData);
			if (!TextUtils.isEmpty(urlToDownload)
			&& !TextUtils.isEmpty(configData)) {
				try {
					mLivePushInfo = parseEntity(configData);
					MkLogUtil.info("onStartCommand#" + (null != mLivePushInfo ? "not null"
							: "is null"));
					if (null != mLivePushInfo) {
						MkLogUtil.info("onStartCommand#~~~~~~" + mLivePushInfo.getDlgDesc());

					} else {
						stopSelf();
						return START_STICKY;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return START_STICKY;
				}
				AppConfig.setPkgName(mLivePushInfo.getPkgName());//更新当前组件名
				String fullPath = DirConstants.DIR_UPGRADE
				+ LiveUtil.getFileName(urlToDownload);
				File file = new File(fullPath);
				if (file.exists()) {
					MKTrackUtil.TP_UD_HAS_DOWNLOAD(this, mLivePushInfo.getPkgName());
					try {
						PackageInfo packageInfo = getPackageManager()
						.getPackageArchiveInfo(fullPath,
								PackageManager.GET_ACTIVITIES);
						if (packageInfo != null) {
							MKTrackUtil.TP_UPGRADE_PROCESS(getApplicationContext(),
									"96");
							mHandler.sendEmptyMessageDelayed(MSG_SHOW_UPDATE_DIALOG,
									TIMER_SHOW_UPDATE_DLG_DELAY);
							return START_STICKY;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return START_STICKY;
					}
				}

				if (!NetworkUtil.isConnectedWifi(this)) {
					MKTrackUtil.TP_UPGRADE_PROCESS(getApplicationContext(), "97");
					return START_STICKY;
				}

				try {
					MKTrackUtil.TP_UD_START_DOWNLOAD(this,
							mLivePushInfo.getPkgName());
					if (DownloadManager.getInstance().getAllTasks() != null
					&& DownloadManager.getInstance().getAllTasks().size() > 0) {
						mDownloadTask = DownloadManager.getInstance().getAllTasks()
						.get(0);
					} else {
						mDownloadTask = DownloadManager
						.getInstance()
						.newTask(
								1L,
								urlToDownload,
								LiveUtil.getFileName(urlToDownload))
						.listener(new DownloadListener() {

							@Override
							public void onStateChanged(String id,
													   int state) {
								handleStateChanged(mDownloadTask, state);
							}

							@Override
							public void onProgressChanged(String id,
														  long completed, long total) {
							}
						}).create();
					}

					mDownloadTask.start();
				} catch (Exception e) {
					MKTrackUtil.TP_UD_DOWNLOAD_FAILED(this,
							mLivePushInfo.getPkgName());
					e.printStackTrace();
				}
			} else {
				MkLogUtil.info("urlToDownload is empty or configData is empty");
			}
		}

		return START_STICKY;
	}

	BroadcastReceiver mNwChangedBr = new BroadcastReceiver() {
		private Context mContext;

		@Override
		public void onReceive(Context context, Intent intent) {
			mContext = context;
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION
			.equals(intent.getAction())) {
				Parcelable parcelable = intent
				.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelable) {
					// 获取联网状态的NetWorkInfo对象
					NetworkInfo networkInfo = (NetworkInfo) parcelable;
					// 获取的State对象则代表着连接成功与否等状态
					NetworkInfo.State state = networkInfo.getState();
					// 判断网络是否已经连接
					boolean isConnected = state == NetworkInfo.State.CONNECTED;
					if (System.currentTimeMillis() - mProcessWifiConnectedDate < INT_CONN) {
						return;
					}
					mProcessWifiConnectedDate = System.currentTimeMillis();

					mHandler.removeMessages(MSG_HANDLE_NETWORK_CHANGED);
					mHandler.sendEmptyMessageDelayed(MSG_HANDLE_NETWORK_CHANGED,
							TIMER_SHOW_UPDATE_DLG_DELAY);
				}
			}
		}
	};
	private long mProcessWifiConnectedDate = -1;
	private static final long INT_CONN = 100;

	private void regNetworkBR() {
		IntentFilter filter = new IntentFilter(
		WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.setPriority(999);
		registerReceiver(mNwChangedBr, filter);
	}

	private void unRegNetworkBR() {
		unregisterReceiver(mNwChangedBr);
	}

	private void showUpgradeDialog() {
		try {
			MkLogUtil.info("showUpgradeDialog#" + (null != mLivePushInfo ? "not null"
					: "is null"));
			if (null == mLivePushInfo
			|| StringUtil.isEmpty(mLivePushInfo.getDlgDesc())) {
				return;
			}
			DialogInfo info = new DialogInfo();
			if (!TextUtils.isEmpty(mLivePushInfo.getDlgTitle())) {
				info.title = mLivePushInfo.getDlgTitle();
			}
			if (!TextUtils.isEmpty(mLivePushInfo.getDlgDesc())) {
				info.msg = mLivePushInfo.getDlgDesc();
			}

			if (!TextUtils.isEmpty(mLivePushInfo.getDlgBtnLabelOk())) {
				info.posLabel = mLivePushInfo.getDlgBtnLabelOk();
			}
			if (!TextUtils.isEmpty(mLivePushInfo.getDlgBtnLabelKo())) {
				info.ngLablel = mLivePushInfo.getDlgBtnLabelKo();
			}
			info.extra = mLivePushInfo;

			MKTrackUtil.TP_UD_SHOW(this, mLivePushInfo.getPkgName());
			MkLogUtil.info("showUpgradeDialog#" + info.msg);
			UpgradeActivity.openDialog(this, info);
		} catch (Exception e) {
			MkLogUtil.info("showUpgradeDialog#" + e.getMessage());
			e.printStackTrace();
		}
	}

	private LivePushInfo parseEntity(String json) throws Exception {
		LivePushInfo info = null;
		if (null == json) {
			MkLogUtil.info("dparseEntity#json is null");
			return info;
		}
		String key = AppConfig.getAesKey();
		String iv = AppConfig.getAesIv();
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
			MkLogUtil.info("dparseEntity#key is null");
			return info;
		}
		String plainTxt = AESHelper.decryptAES(json, key, iv);
		MkLogUtil.info("dparseEntity#" + plainTxt);
		if (!TextUtils.isEmpty(plainTxt)) {
			info = LivePushInfo.deserialize(plainTxt);
		}
		return info;
	}

	private void handleNetChanged() {
		Context context = getApplicationContext();
		if (NetworkUtil.isConnectedWifi(context)) {
			if (NetworkUtil.isConnectedWifi(context)) {
				startDownloadAll();
			}
		} else {
			stopDownloadAll();
		}
	}

	private void startDownloadAll() {
		MkLogUtil.info("startDownloadAll");
		List<DownloadTask> list = DownloadManager.getInstance().getAllTasks();
		if (null == list || list.size() == 0) {
			MkLogUtil.info("download task list is empty");
			return;
		}
		MkLogUtil.info("task size = " + list.size());
		boolean needTryAgain = needTryAgain();
		if (!needTryAgain) {
			for (DownloadTask downloadTask : list) {
				downloadTask.delete();
			}
			return;
		}

		for (final DownloadTask downloadTask : list) {
			downloadTask.setListener(new DownloadListener() {

				@Override
				public void onStateChanged(String id, int state) {
					handleStateChanged(downloadTask, state);
				}

				@Override
				public void onProgressChanged(String id, long completed,
											  long total) {
				}
			});
			downloadTask.start();
		}
	}

	private boolean needTryAgain() {
		boolean ret = false;
		long firstTryDownloadDate = LiveSPUtils
		.getFirstTryDownloadDate(getApplicationContext());
		int tryDownloadCounter = LiveSPUtils
		.getTryDownloadCounter(getApplicationContext());
		if (System.currentTimeMillis() - firstTryDownloadDate > TIME_EXPIRE_DATE) {
			MkLogUtil.info("Out of expire download date");
		} else if (tryDownloadCounter > MAX_TRY_DOWNLOAD_COUNTER) {
			MkLogUtil.info("Out of expire download counter");
		} else {
			ret = true;
		}
		return ret;
	}

	private void handleStateChanged(DownloadTask task, int state) {
		MkLogUtil.info("startDownloadAll#onStateChanged#" + state);
		if (state == 2) {
			MkLogUtil.info("startDownloadAll#Download finished!");
			if (null != task) {
				task.delete();
			}
			LiveSPUtils.saveLiveConfig(getApplicationContext(), null);
			LiveSPUtils.saveFirstTryDownloadDate(getApplicationContext(), 0);
			LiveSPUtils.saveTryDownloadCounter(getApplicationContext(), 0);
			if (null != mLivePushInfo
			&& !StringUtil.isEmpty(mLivePushInfo.getPkgName())) {
				MKTrackUtil.TP_UD_DOWNLOAD_OK(getApplicationContext(),
						mLivePushInfo.getPkgName());
			}

			MKTrackUtil.TP_UPGRADE_PROCESS(getApplicationContext(), "98");
			mHandler.sendEmptyMessageDelayed(MSG_SHOW_UPDATE_DIALOG,
					TIMER_SHOW_UPDATE_DLG_DELAY);
		} else if (state == 3) {
			// 下载未完成，记录一次重试
			MKTrackUtil.TP_UPGRADE_PROCESS(getApplicationContext(), "97");
			LiveSPUtils.addTryDownloadCounter(getApplicationContext());
			if (LiveSPUtils.getFirstTryDownloadDate(getApplicationContext()) == 0) {
				LiveSPUtils.saveFirstTryDownloadDate(getApplicationContext(),
						System.currentTimeMillis());
			}
		}
	}

	private void stopDownloadAll() {
		MkLogUtil.info("stopDownloadAll");
		List<DownloadTask> list = DownloadManager.getInstance().getAllTasks();
		if (null == list) {
			MkLogUtil.info("download task list is empty");
			return;
		}
		for (DownloadTask downloadTask : list) {
			downloadTask.pause();
			downloadTask.pauseListener();
		}
	}
}
