package com.nortaria.sjgj.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrolix.feedwindow.FeedFloatWindowManager;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.aidl.IHubInterface;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.keep.receiver.ScreenReceiver;
import com.nortaria.sjgj.keep.service.DaemonService;
import com.nortaria.sjgj.shortcut.touch_center.FloatWindowQuickCenter;
import com.nortaria.sjgj.utils.TrackUtil;

/**
 * The app's resident service. Started by the keep-alive receivers, the account sync and the app's start,
 * it registers the run-time receivers (screen, battery), starts CommonIntentService's first-run jobs, the
 * keep-alive alarm and account sync, shows the shortcut entry and the floating news window, and handles its
 * actions: the analytics relay bound by other processes (pro_action_ipc), the shortcut panel
 * (pro_action_pop_short_cut_window), the traffic-speed window (pro_action_show_traffic_speed_window) and the
 * new-install safe-scan window (pro_action_show_safe_scan_window).
 */
public class HubService extends Service {

    public static final String ACTION_IPC = "pro_action_ipc";
    public static final String ACTION_POP_SHORT_CUT_WINDOW = "pro_action_pop_short_cut_window";
    public static final String ACTION_SHOW_TRAFFIC_SPEED_WINDOW = "pro_action_show_traffic_speed_window";
    public static final String ACTION_SHOW_SAFE_SCAN_WINDOW = "pro_action_show_safe_scan_window";
    /** How long the safe-scan window stays. */
    static final long SAFE_SCAN_WINDOW_TIME = 5000;
    /** The WX media scan runs at most once a day. */
    static final long WX_SCAN_INTERVAL = 24 * 60 * 60 * 1000L;
    /** The keep-alive alarm's period: WakeUpReceiver's two minutes. */
    static final long KEEP_ALIVE_INTERVAL = 2 * 60 * 1000L;
    /** The account type and sync authority of res/xml/authenticator.xml and res/xml/syncadapter.xml. */
    static final String ACCOUNT_TYPE = "com.nortaria.sjgjpro.account";
    static final String SYNC_AUTHORITY = "com.nortaria.sjgjpro.sync";
    /** How often the system runs the keep-alive sync, in seconds. */
    static final long SYNC_INTERVAL = 60 * 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ScreenReceiver mScreenReceiver;
    private BatteryConnectionReceiver mBatteryReceiver;
    private WindowManager mWindowManager;
    View mSafeScanView;
    TextView mSpeedView;
    View mShortcutView;
    FloatWindowQuickCenter mQuickCenter;
    private long mLastRxBytes;

    private final IHubInterface.Stub mBinder = new IHubInterface.Stub() {
        @Override
        public void callUMengDataSDK(String eventId, String params) {
            TrackUtil.callUMengDataSDK(eventId, params);
        }
    };

    private final Runnable mSpeedTick = new Runnable() {
        @Override
        public void run() {
            if (mSpeedView == null) {
                return;
            }
            long rx = TrafficStats.getTotalRxBytes();
            long speed = mLastRxBytes <= 0 || rx < mLastRxBytes ? 0 : rx - mLastRxBytes;
            mLastRxBytes = rx;
            mSpeedView.setText("↓" + WifiFormatUtils.formatTrashSize(speed) + "/s");
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        registerReceivers();
        startFirstRunJobs();
        DaemonService.startJobAlarmSub(this, KEEP_ALIVE_INTERVAL);
        startAccountSync();
        popShortcutWindow(false, false);
        showFeedFloatWindow(this);
        // the service-start event (at most once in 30 minutes)
        TrackUtil._Track_MainService(PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            HarwkinLogUtil.info("HubService#" + action);
            if (ACTION_POP_SHORT_CUT_WINDOW.equals(action)) {
                popShortcutWindow(intent.getBooleanExtra("extra_data", false), intent.getBooleanExtra("extra_type", false));
            } else if (ACTION_SHOW_TRAFFIC_SPEED_WINDOW.equals(action)) {
                showTrafficSpeedWindow();
            } else if (ACTION_SHOW_SAFE_SCAN_WINDOW.equals(action)) {
                showSafeScanWindow(intent.getStringExtra("extra_app_label"), intent.getBooleanExtra("extra_is_virus", false));
            }
            // a start from WakeFulReceiver holds a wake lock until here
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return intent != null && ACTION_IPC.equals(intent.getAction()) ? mBinder : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        try {
            unregisterReceiver(mScreenReceiver);
            unregisterReceiver(mBatteryReceiver);
        } catch (Exception ignored) {
        }
        removeView(mSafeScanView);
        removeView(mSpeedView);
        removeShortcut();
        mSafeScanView = null;
        mSpeedView = null;
    }

    /**
     * ScreenReceiver has only a (Context) constructor, and BATTERY_CHANGED is not delivered to manifest receivers:
     * both are registered here.
     */
    private void registerReceivers() {
        mScreenReceiver = new ScreenReceiver(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // the floating news window goes with the screen and comes back on unlock
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    FeedFloatWindowManager.getInstance().hideFeedFloatWindowPeriodically();
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    showFeedFloatWindow(context);
                }
            }
        };
        IntentFilter screen = new IntentFilter();
        screen.addAction(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, screen);
        mBatteryReceiver = new BatteryConnectionReceiver();
        // one instance sees the plug and the level changes, so the charge time it measures is kept
        IntentFilter battery = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        battery.addAction(Intent.ACTION_POWER_CONNECTED);
        battery.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(mBatteryReceiver, battery);
    }

    /**
     * CommonIntentService's jobs that nothing else starts, each behind the state it keeps: the installed
     * apps until "is_app_installed_scanned" is set in the prefs file "default", the call log (the service
     * skips it once synced) and the WX media sizes once a day (key_wx_clean_SCAN_DATE).
     */
    private void startFirstRunJobs() {
        try {
            if (!BaseSPUtils.getBoolean("default", this, "is_app_installed_scanned")) {
                startCommon("com.nortaria.sjgj.action_save_all_installed_apps");
            }
            startCommon("com.nortaria.sjgj.action_init_load_call_history");
            long last = BaseSPUtils.getLong(this, "key_wx_clean_SCAN_DATE", 0);
            if (System.currentTimeMillis() - last >= WX_SCAN_INTERVAL) {
                startCommon("com.nortaria.sjgj.action_scan_wx_video_pic");
            }
        } catch (Exception e) {
            HarwkinLogUtil.error("HubService#startFirstRunJobs " + e);
        }
    }

    /** The keep-alive account, with its sync on, so that the system binds SyncService now and then. */
    private void startAccountSync() {
        try {
            Account account = new Account(getString(R.string.app_name), ACCOUNT_TYPE);
            AccountManager.get(this).addAccountExplicitly(account, null, null);
            ContentResolver.setSyncAutomatically(account, SYNC_AUTHORITY, true);
            ContentResolver.addPeriodicSync(account, SYNC_AUTHORITY, Bundle.EMPTY, SYNC_INTERVAL);
        } catch (Exception e) {
            HarwkinLogUtil.error("HubService#startAccountSync " + e);
        }
    }

    /**
     * The floating news window: once its switch is on, the first call sets it up (FeedSdk.init), and it is
     * shown folded while its switch and permissions allow (FeedFloatWindowManager.isOnline).
     */
    public static void showFeedFloatWindow(Context context) {
        FeedFloatWindowManager manager = FeedFloatWindowManager.getInstance();
        if (!manager.isInited() && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("preference_feed_floating_window", false)) {
            manager.showFeedFloatWindowPeriodically(context);
        }
        if (manager.isOnline()) {
            manager.showFeedFloatWindowPeriodically(context);
        }
    }

    private void startCommon(String action) {
        startService(new Intent(action).setClassName(this, "com.nortaria.sjgj.service.CommonIntentService"));
    }

    /** The message of the new-install scan for a few seconds: red for a risky app, green for a safe one. */
    void showSafeScanWindow(String message, boolean isVirus) {
        removeView(mSafeScanView);
        final TextView view = new TextView(this);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 24, 32, 24);
        view.setBackgroundColor(isVirus ? 0xE0D32F2F : 0xE0388E3C);
        if (addView(view, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP)) {
            mSafeScanView = view;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView(view);
                    if (mSafeScanView == view) {
                        mSafeScanView = null;
                    }
                }
            }, SAFE_SCAN_WINDOW_TIME);
        }
    }

    /** Shows the download speed while the "flow_float_window_switch" setting is on, else removes it. */
    void showTrafficSpeedWindow() {
        boolean on = BaseSPUtils.getBoolean(this, BaseSPUtils.KEY_FLOW_FLOAT_WINDOW_SWITCH, false);
        if (on && mSpeedView == null) {
            TextView view = new TextView(this);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xB0000000);
            view.setPadding(12, 6, 12, 6);
            if (addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END)) {
                mSpeedView = view;
                mLastRxBytes = TrafficStats.getTotalRxBytes();
                mSpeedTick.run();
            }
        } else if (!on && mSpeedView != null) {
            mHandler.removeCallbacks(mSpeedTick);
            removeView(mSpeedView);
            mSpeedView = null;
        }
    }

    /**
     * The shortcut entry while the "shortcut_switch" setting is on: a small floating button that opens the
     * quick-settings panel (at once when showPanel); isHome gives the panel a clear background.
     */
    void popShortcutWindow(boolean showPanel, final boolean isHome) {
        if (!BaseSPUtils.getBoolean(this, BaseSPUtils.KEY_SWITCH_SHORT_CUT, true)) {
            removeShortcut();
            return;
        }
        if (mShortcutView == null) {
            TextView entry = new TextView(this);
            entry.setText("快捷");
            entry.setTextColor(Color.WHITE);
            entry.setBackgroundColor(0xC01E88E5);
            entry.setPadding(16, 16, 16, 16);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuickCenter(isHome);
                }
            });
            if (addView(entry, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END)) {
                mShortcutView = entry;
            }
        }
        if (showPanel) {
            showQuickCenter(isHome);
        }
    }

    private void showQuickCenter(boolean isHome) {
        if (mQuickCenter != null) {
            return;
        }
        final FloatWindowQuickCenter panel = new FloatWindowQuickCenter(this, 0, isHome);
        panel.setBlankOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.unregisterReceiver();
                removeView(panel);
                mQuickCenter = null;
            }
        });
        panel.setBrightChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                } catch (Exception e) {
                    HarwkinLogUtil.error("HubService#brightness " + e);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)) {
            mQuickCenter = panel;
        } else {
            panel.unregisterReceiver();
        }
    }

    private void removeShortcut() {
        if (mQuickCenter != null) {
            mQuickCenter.unregisterReceiver();
            removeView(mQuickCenter);
            mQuickCenter = null;
        }
        removeView(mShortcutView);
        mShortcutView = null;
    }

    private boolean addView(View view, int width, int gravity) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = LocalUtils.getFloatWindowType();
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        try {
            mWindowManager.addView(view, lp);
            return true;
        } catch (Exception e) {
            HarwkinLogUtil.error("HubService#addView " + e);
            return false;
        }
    }

    private void removeView(View view) {
        if (view != null) {
            try {
                mWindowManager.removeView(view);
            } catch (Exception ignored) {
            }
        }
    }
}
