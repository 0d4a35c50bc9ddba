/*
 * Runs a five-step device check and shows its progress and outcome on one screen. Steps 0, 1, 3
 * and 4 are short background loaders, while step 2 hands off to a bound deep-scan service and
 * waits for its callback. Each step's end starts the next: onLoadFinished goes from 0 to 1 and
 * into startScan, the service's onFinished starts 3, and the end of 4 shows the result screen.
 * Loaders, Binder callbacks and the main thread share static counters, a static BehaviorSubject of
 * Scan events and a Handler. Findings gather in results, are merged into a serialized file, and
 * flags and times go to SharedPreferences.
 */
package com.nortaria.sjgj.gui.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.adapter.ProtectionAdapter;
import com.nortaria.sjgj.adapter.ProtectionLogAdapter;
import com.nortaria.sjgj.adapter.SmallProtectionAdapter;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.base.util.NewDialogUtil;
import com.nortaria.sjgj.base.util.PushSpUtils;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.event.OnSafeScanFinishEvent;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.model.Protection;
import com.nortaria.sjgj.model.ProtectionResult;
import com.nortaria.sjgj.model.Scan;
import com.nortaria.sjgj.model.StateItem;
import com.nortaria.sjgj.model.VirusLib;
import com.nortaria.sjgj.net.sdk.api.resp.AppConfigsResp;
import com.nortaria.sjgj.qihoo360.ConfigLoader;
import com.nortaria.sjgj.service.VLService;
import com.nortaria.sjgj.ui.MaterialCheck;
import com.nortaria.sjgj.ui.progress.BestProgressBar;
import com.nortaria.sjgj.ui.rain.RainLayout;
import com.nortaria.sjgj.ui.shimmer.ShimmerFrameLayout;
import com.nortaria.sjgj.ui.statusbar.StatusBarKitkatImpl;
import com.nortaria.sjgj.util.WiFiUtil;
import com.nortaria.sjgj.utils.ConfigManager;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.security.services.DeepScanService;
import com.qihoo.security.services.IDeepScan;
import com.qihoo.security.services.IScanCallback;
import com.qihoo.security.services.ScanProgress;
import com.qihoo.security.services.ScanResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import module.base.utils.ApplicationUtil;
import module.base.utils.MessageHandlerUtil;
import module.base.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class ProtectionFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Protection>,
        View.OnClickListener {
    /**
     * Static, so every instance of this fragment shares one manager; onActivityCreated replaces it
     * each time a view is built.
     */
    private static LinearLayoutManager layoutManager;
    /**
     * Offset added to scanCounter in every Scan event's count; reset to 0 when a scan begins and
     * moved to the service's progress value whenever a risky item is reported.
     */
    private static int scanProgressBase = 0;
    /**
     * These four flags are only read: loader step 0 ends in an alert state unless all are true,
     * and saveScanState stores their conjunction.
     */
    private static boolean firstCheckOk = true;
    private static boolean secondCheckOk = true;
    private static boolean thirdCheckOk = true;
    private static boolean fourthCheckOk = true;
    /**
     * Static, so it outlives any one fragment; a new subscriber immediately receives the last
     * event emitted, and subscribeScanEvents drops it unless a scan is running.
     */
    private static BehaviorSubject<Scan> scanSubject = BehaviorSubject.create();

    /**
     * Incremented from loader threads, Binder callback threads and the main thread alike, then
     * added to scanProgressBase to form each event's count.
     */
    private static int scanCounter = 0;
    private final String tag = "ProtectionFragment";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cancelButton)
    Button mCancelButton;
    @BindView(R.id.scanButton)
    Button mScanButton;
    @BindView(R.id.completeButton)
    Button mComleteButton;
    @BindView(R.id.resultButton)
    Button mResultButton;
    @BindView(R.id.mProgressBar)
    BestProgressBar bestProgressBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smallRecyclerView)
    RecyclerView smallRecyclerView;
    @BindView(R.id.safecenter)
    View safecenter;
    @BindView(R.id.protectionView)
    LinearLayout protectionView;
    @BindView(R.id.resultBar)
    View resultBar;
    @BindView(R.id.safeInfo)
    View safeInfo;
    @BindView(R.id.completeBar)
    View completeBar;
    @BindView(R.id.protectionBar)
    View protectionBar;
    @BindView(R.id.scanBar)
    View scanBar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.protectionDetail)
    TextView protectionDetail;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout shimmer;
    @BindView(R.id.resultOKScanIcon)
    ImageView resultOKScanIcon;
    @BindView(R.id.resultAlertScanIcon)
    ImageView resultAlertScanIcon;
    @BindView(R.id.scanText)
    TextView mScanText;
    @BindView(R.id.buttonBar)
    View mButtonBar;
    @BindView(R.id.safeImage)
    ImageView safeImage;
    @BindView(R.id.mainBgImage)
    AppCompatImageView mainLayout;
    @BindView(R.id.safeTitle)
    TextView safeTitle;
    @BindView(R.id.subSafeInfo)
    TextView subSafeInfo;
    @BindView(R.id.rainLayout)
    RainLayout rainLayout;
    @BindView(R.id.divider2View)
    View divider2View;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.resultCheckIcon)
    MaterialCheck resultCheckIcon;
    /**
     * The step-2 item of protectionAdapter, set when the deep scan starts; the service callbacks
     * and onActivityResult update its state and ignore events while it is null.
     */
    Protection currentProtection;
    /**
     * Loaded once in onActivityCreated; its snConfigInfo decides whether the article card appears
     * on the complete screen.
     */
    AppConfigsResp adConfig;
    private ProtectionAdapter protectionAdapter;
    private SmallProtectionAdapter smallAdapter;
    private ProtectionLogAdapter logAdapter;
    private Menu optionsMenu;
    /**
     * Binder proxy to the deep-scan service, null until onServiceConnected; every scan call in
     * this class goes through it.
     */
    private IDeepScan scanService;
    private ArrayList<String> pendingPaths = new ArrayList<String>();
    /**
     * True from beginScan until the chain finishes or stopScan runs; the service callbacks, scan
     * events and loader chaining all ignore their input while it is false.
     */
    private boolean scanning;
    /**
     * Start time of a scan begun by the button; stays 0 for the automatic first scan, so no
     * duration is tracked in that case.
     */
    private long scanStartTime;
    /**
     * Holds the scan-event and cancel subscriptions so onDestroy can dispose both at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Findings of the current scan, filled by reportVirus and the saved-file merge; an empty list
     * means the complete screen shows the all-clear state.
     */
    private ArrayList<ProtectionResult> results = new ArrayList<ProtectionResult>();
    /**
     * Entries queued by WiFiUtil.addUploadVL for each new finding, handed to VLService after the
     * deep scan.
     */
    private ArrayList<VirusLib> virusLibs = new ArrayList<VirusLib>();
    private int statusCode = 0;
    /**
     * True while the app bar sits between fully expanded and fully collapsed; the list scroll
     * listeners snap it when scrolling stops.
     */
    private boolean appBarScrolled = false;
    /**
     * 0 when the app bar was last fully expanded and 1 when fully collapsed; a partial offset
     * leaves it unchanged.
     */
    private int appBarState = 0;
    /**
     * Makes the back-press tracking call run at most once per fragment instance.
     */
    private boolean backPressed = false;
    /**
     * Binds the deep-scan service; onServiceDisconnected does nothing, so scanService keeps the
     * last proxy after a disconnect.
     */
    final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the raw binder to the service interface before connectScanner registers the
            // callback and initialises the scanner.
            scanService = IDeepScan.Stub.asInterface(service);
            connectScanner();
        }
    };
    int unusedCounter = 0;
    /**
     * Callback the deep-scan service drives; its methods can run off the main thread, which is why
     * its UI changes and loader starts are posted with runOnUiThread.
     */
    final IScanCallback scanCallback = new IScanCallback.Stub() {
        @Override
        public void onError(int code, String message, String info) throws RemoteException {
        }

        @Override
        public void onReady() throws RemoteException {
            // The service can report ready before the chain reaches step 2; startScan runs here
            // only if step 2 is already current, and otherwise onLoadFinished starts it.
            if (scanning && currentLoaderId == 2) {
                startScan();
            }
        }

        @Override
        public void onFinished(List<ScanResult> list, boolean cancelled) throws RemoteException {
            // Merges findings from earlier scans: a saved entry is kept only if it is not already
            // in results and its file still exists or its package is still installed.
            ArrayList<ProtectionResult> savedResults = loadSavedResults();
            if (savedResults != null) {
                for (ProtectionResult pr : savedResults) {

                    // results.contains relies on ProtectionResult equality, so a duplicate saved
                    // entry is skipped here.
                    if (!results.contains(pr)) {
                        if (pr.getFilePath() != null) {
                            File f = new File(pr.getFilePath());
                            if (f.exists()) {
                                results.add(pr);
                                continue;
                            }
                        }
                        if (pr.getPackageName() != null) {
                            if (ApplicationUtil.checkAppInstall(getContext().getPackageManager(), pr.getPackageName())) {
                                results.add(pr);
                                continue;
                            }
                        }
                    }
                }
            }
            // The file is written before the final list below is examined, so it holds the merged
            // entries plus those added from progress callbacks so far.
            saveResults();

            boolean hasVirus = false;
            for (ScanResult r : list) {
                // Items whose state is 127 are the ones treated as risky; each goes through
                // handleRiskResult, which may add to results and virusLibs.
                if (r.state == 127) {
                    hasVirus = true;
                    handleRiskResult(r.riskClass, r);
                }
            }

            // VLService is started only on Wi-Fi, only when this list had a risky item and only
            // when at least one entry was queued; any exception from starting it is dropped.
            if (hasVirus && NetworkUtil.isConnectedWifi(getContext())) {
                if (!virusLibs.isEmpty())
                try {
                    Intent intent = new Intent(getContext(), VLService.class);
                    intent.putExtra("VirusLibList", virusLibs);
                    getActivity().startService(intent);
                } catch (SecurityException e) {
                } catch (Exception e) {
                }
            }
            // The step-2 row turns to alert if any finding is held, including ones merged from the
            // saved file, and to complete otherwise.
            if (isAdded() && !paused && scanning) {
                if (currentProtection != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The small list keeps its own Protection objects, so the same state
                            // is copied onto the item with the same index and both adapters are
                            // refreshed.
                            Protection protection = smallAdapter.getProtection(currentProtection.getIndex());
                            if (!results.isEmpty()) {
                                currentProtection.setState(StateItem.State.StateAlert);
                                protection.setState(StateItem.State.StateAlert);

                            } else {
                                currentProtection.setState(StateItem.State.StateComplete);
                                protection.setState(StateItem.State.StateComplete);
                            }
                            smallAdapter.update(protection);
                            protectionAdapter.update(currentProtection);
                        }
                    });
            }
            // Moves the chain on to step 3. This is the only place the chain continues past the
            // deep scan. Loaders start on the UI thread only, so this is posted there too.
            if (isAdded() && !paused && scanning) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startLoader(3);
                    }
                });
            }
        }

        // Runs once per scanned item; a risky item also moves scanProgressBase to the service's
        // progress value before the caption event is emitted.
        @Override
        public void onProgress(ScanProgress progress) throws RemoteException {
            if (isAdded() && !paused && scanning) {
                if (currentProtection != null) {
                    int total = progress.total;
                    int cur = progress.progress;
                    final ScanResult result = progress.result;
                    if (result.state == 127) {
                        scanProgressBase = progress.progress;
                        handleRiskResult(result.riskClass, result);
                    }
                    // Emitted for every item, risky or not, so the caption follows the service's
                    // progress.
                    emitScanEvent(result);
                }
            }
        }

        // The service stopping triggers a reset of the scanner, posted to the main thread.
        @Override
        public void onStop() throws RemoteException {
            resetScanner();
        }
    };
    private boolean paused;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and ButterKnife fills every @BindView field from this view;
        // those fields are null until this runs.
        View view = inflater.inflate(R.layout.protectionfragmentlayout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets up the toolbar, lists and listeners, binds the scan service and then either starts an
     * automatic scan or shows the idle screen.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof HubActivity) {
            ((HubActivity) getActivity()).setSupportActionBar(mToolbar);
            ((HubActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((HubActivity) getActivity()).getSupportActionBar().setTitle(R.string.safety_protection);
            ((HubActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        }
        setHasOptionsMenu(true);
        mScanButton.setOnClickListener(this);
        mComleteButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mResultButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        protectionAdapter = new ProtectionAdapter(getContext());
        smallAdapter = new SmallProtectionAdapter(getContext());
        logAdapter = new ProtectionLogAdapter(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        smallRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tracks where the collapsing app bar sits: offset 0 is fully expanded, an offset at least
        // the total scroll range is fully collapsed, anything between counts as a partial scroll.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout arg0, int arg1) {
                if (arg1 == 0) {
                    appBarScrolled = false;
                    appBarState = 0;

                } else if (Math.abs(arg1) >= arg0.getTotalScrollRange()) {
                    appBarScrolled = false;
                    appBarState = 1;
                } else {
                    appBarScrolled = true;
                }
            }
        });

        // When either list stops scrolling with the bar left part-way, the bar is snapped to the
        // opposite of its last full state: collapsed if it was expanded, expanded if it was
        // collapsed.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (appBarState == 0 && appBarScrolled) {
                        mAppBarLayout.setExpanded(false, true);
                    } else if (appBarState == 1 && appBarScrolled) {
                        mAppBarLayout.setExpanded(true, true);
                    }
                }

            }
        });
        smallRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (appBarState == 0 && appBarScrolled) {
                        mAppBarLayout.setExpanded(false, true);
                    } else if (appBarState == 1 && appBarScrolled) {
                        mAppBarLayout.setExpanded(true, true);
                    }
                }

            }
        });
        safecenter.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.protection_scale_in));

        // The service is bound with BIND_AUTO_CREATE; connection and scanner init happen later in
        // onServiceConnected, so the first scan steps can run before the service is ready.
        Intent intent = new Intent(getContext(), DeepScanService.class);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Subscribed here and disposed in onDestroy, so caption updates last as long as the
        // fragment.
        subscribeScanEvents();

        ConfigLoader cl = new ConfigLoader(this.getContext());
        cl.load();

        adConfig = ConfigManager.getInstance().loadAdConfig(getContext());
        AppFuncStatusUtil.getInstance().openSC();
        // With no completed-scan time stored (0 by default), the first visit starts a scan at once
        // with the full-height rain layout; otherwise the idle screen is shown.
        if (mSharedPref.getLong("safe_scan_complete_time", 0) <= 0) {
            TrackUtil._Track_SgStartScan();
            beginScanWithRain();
        } else {
            scanBar.setVisibility(View.GONE);
            showIdleState(false);
        }
        // Records when this screen was last opened, separately from the scan timestamps.
        PushSpUtils.save(getContext(), "date_last_self_check_run", System.currentTimeMillis());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.protectionmenu, menu);
        // Kept for showScanCompleteState, which reads the settings item from it; it stays null
        // until the options menu is created.
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:

                // While scanning, the up arrow only stops the scan and consumes the event; leaving
                // the screen needs a second press.
                if (scanning) {
                    stopScan();
                    return true;
                } else {
                    // The back-tracking call runs once per instance and any Throwable from it is
                    // swallowed so navigation still happens.
                    if (!backPressed) {
                        backPressed = true;
                        try {
                            TrackUtil._Track_SgScanBack();
                        } catch (Throwable e) {
                        }
                    }
                    getActivity().onBackPressed();
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                break;
            // Opens the protection settings screen by its tag.
            case R.id.menu_settings:
                TrackUtil._Track_ClickSgSetting();
                HubActivity.startActivityByTag(getContext(), "protectionsettings");
                break;
            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers the callback and then initialises the scanner; result becomes 0 only when
     * registration succeeds and init returns 0, and any other outcome, including a
     * RemoteException, drops to the idle screen.
     */
    private void connectScanner() {
        int result = -1;
        try {
            if (!scanService.registerCallback(scanCallback)) {
                result = -1;
            } else {
                result = 0;
            }
            if (result == 0) {
                result = scanService.init();
            }
        } catch (RemoteException e) {

            Log.e(tag, "", e);
            result = -1;
        }
        if (result != 0) {
            showIdleState(false);
        }
    }

    /**
     * Posts the reset to the main thread; it uses getActivity without a null check, so the
     * fragment must still be attached when the service stops.
     */
    private void resetScanner() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    scanService.reset();
                } catch (RemoteException e) {

                    Log.e(tag, "", e);
                }
            }
        });
    }

    private void subscribeScanEvents() {
        // observeOn moves every event onto the main thread whatever thread called onNext, so
        // loaders and Binder callbacks can emit directly.
        disposables.add(scanSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Scan>() {
                               @Override
                               public void accept(@NonNull Scan scan) throws Exception {
                                   onScanEvent(scan);
                               }

                               public void onScanEvent(@NonNull Scan scan) throws Exception {
                                   // Events arriving after pause, stop or detach are dropped; the
                                   // text view is only touched while a scan is live.
                                   if (isAdded() && !paused && scanning) {
                                       // Type 1 shows an installed app's label, type 0 a string
                                       // resource id held in description, and type 2 a file path.
                                       if (scan.type == 1) {
                                           if (!StringUtil.isEmpty(scan.packageName) && getContext() != null) {
                                               PackageManager pm = getContext().getPackageManager();
                                               try {
                                                   ApplicationInfo pai = pm
                                                           .getApplicationInfo(
                                                                   scan.packageName, 0);
                                                   // The placeholder is used only if getApplicationInfo
                                                   // returns null; an unknown package throws instead
                                                   // and leaves the caption as it was.
                                                   String name = "(unknown)";
                                                   if (pai != null) {
                                                       name = (String) pm.getApplicationLabel(pai);
                                                   }
                                                   mScanText.setText(getString(R.string.scaning) + name);
                                               } catch (PackageManager.NameNotFoundException e) {

                                               }
                                           }
                                       } else if (scan.type == 0) {
                                           mScanText.setText(getString(R.string.scaning) + getString(scan.description));
                                       } else if (scan.type == 2) {
                                           mScanText.setText(getString(R.string.scaning) + scan.path);
                                       }
                                   }
                               }
                           }
                ));
    }

    /**
     * Apps with a package name are reported as type 1 and other files as type 2; an item with
     * neither emits nothing and leaves scanCounter unchanged.
     */
    private void emitScanEvent(ScanResult result) {

        if (result.fileInfo.apkInfo != null && !TextUtils.isEmpty(result.fileInfo.apkInfo.packageName)) {
            scanCounter++;
            Scan s = new Scan();
            s.type = 1;
            s.packageName = result.fileInfo.apkInfo.packageName;
            // Example: with scanProgressBase 10 after a risky item and scanCounter at 5, the
            // counter becomes 6 and the event count is 16.
            s.count = scanProgressBase + scanCounter;
            scanSubject.onNext(s);
        } else if (result.fileInfo.filePath != null) {
            scanCounter++;
            Scan s = new Scan();
            s.type = 2;
            s.path = result.fileInfo.filePath;
            s.count = scanProgressBase + scanCounter;
            scanSubject.onNext(s);
        }
    }

    /**
     * Disposes the subscriptions, unregisters the scan callback and unbinds the service with the
     * same context that bound it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
        try {
            if (scanService != null && scanCallback != null) {
                scanService.unregisterCallback(scanCallback);
            }
        } catch (RemoteException e) {

            Log.e(tag, "", e);
        }
        getContext().unbindService(serviceConnection);
    }

    /**
     * Only the six listed risk classes are reported, each with its fixed label; any other class is
     * ignored, so the item adds nothing to results.
     */
    private void handleRiskResult(int riskClass, ScanResult result) {
        switch (riskClass) {
            case 600:
                reportVirus(riskClass, "危险", result);
                break;

            case 400:
                reportVirus(riskClass, "被病毒感染", result);
                break;

            case 800:
                reportVirus(riskClass, "木马", result);
                break;

            case 300:
                reportVirus(riskClass, "被木马利用的无辜软件", result);
                break;

            case 200:
                reportVirus(riskClass, "自启动后门", result);
                break;

            case 700:
                reportVirus(riskClass, "高危", result);
                break;

            default:
                break;
        }
    }

    /**
     * Records a finding as up to two results, one for the file and one for the app, each also
     * queued for upload when first added.
     */
    private void reportVirus(int riskClass, String markInfo, ScanResult result) {
        if (result != null && result.fileInfo != null) {
            TrackUtil._Track_VIRUS_APP(riskClass + "", markInfo, result.toString());
            // Files under /data/ or /system/ are not kept as file results. Example: a path of
            // /sdcard/a.apk is kept, while /data/app/x.apk is covered only by the package check
            // below.
            if (result.fileInfo.filePath != null &&
                    !result.fileInfo.filePath.startsWith("/data/")
                    && !result.fileInfo.filePath.startsWith("/system/")) {
                ProtectionResult r = new ProtectionResult(riskClass, result.fileInfo.filePath, null);
                if (!results.contains(r)) {
                    WiFiUtil.addUploadVL(getContext(), result, virusLibs);
                    results.add(r);
                }
            }
            if (result.fileInfo.apkInfo != null && result.fileInfo.apkInfo.packageName != null) {
                ProtectionResult r = new ProtectionResult(riskClass, null, result.fileInfo.apkInfo.packageName);
                // A package result is added only while the app is still installed, so an app
                // removed mid-scan leaves no entry.
                if (!results.contains(r) && ApplicationUtil.checkAppInstall(getContext().getPackageManager(), result.fileInfo.apkInfo.packageName)) {
                    WiFiUtil.addUploadVL(getContext(), result, virusLibs);
                    results.add(r);
                }
            }
        }
        // The virus flag is set to true even when the result or its fileInfo was null and nothing
        // was added.
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean("virus_status", true);
        editor.commit();
    }

    /**
     * Reads the count written by saveResults, then that many objects; any exception, such as a
     * missing file on the first scan, returns whatever was read so far, possibly an empty list.
     */
    private ArrayList<ProtectionResult> loadSavedResults() {
        ArrayList<ProtectionResult> list = new ArrayList<ProtectionResult>();
        File f = new File(getContext().getFilesDir(), "scan.result");
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(
                    new FileInputStream(f));
            int size = input.readInt();
            for (int i = 0; i < size; i++) {
                ProtectionResult s = (ProtectionResult) input
                        .readObject();
                if (s != null) {
                    // Inserting at the front reverses the stored order. Example: a file written as
                    // A, B, C loads as C, B, A.
                    list.add(0, s);
                }
            }
        } catch (Exception e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }

        return list;
    }

    /**
     * Writes nothing when results is empty, so an old file is left as it was; write errors are
     * swallowed.
     */
    private void saveResults() {
        if (results != null && (results == null || !results.isEmpty())) {
            File f = new File(getContext().getFilesDir(), "scan.result");
            try {
                // The format is an int count followed by that many serialized ProtectionResult
                // objects, which is the layout loadSavedResults expects.
                ObjectOutputStream output = new ObjectOutputStream(
                        new FileOutputStream(f));
                output.writeInt(results.size());
                for (ProtectionResult s : results) {
                    output.writeObject(s);
                }
                output.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Returns the screen to the idle layout with the log list and scan button; the shrink
     * animation depends on which bar is visible on entry.
     */
    private void showIdleState(boolean anim) {
        logAdapter.updateList();
        rainLayout.setVisibility(View.INVISIBLE);
        // Drops any queued progress messages so a late loader message cannot move the small list
        // or progress bar after the scan ends.
        handler.removeCallbacksAndMessages(null);
        smallRecyclerView.setAdapter(null);
        smallRecyclerView.setVisibility(View.GONE);
        smallAdapter.init();
        divider2View.setVisibility(View.GONE);
        bestProgressBar.setVisibility(View.GONE);
        mScanText.setVisibility(View.GONE);
        safeInfo.setVisibility(View.GONE);
        shimmer.startShimmerAnimation();

        mButtonBar.setBackgroundColor(Color.WHITE);
        protectionDetail.setVisibility(View.GONE);

        smallRecyclerView.setVisibility(View.GONE);

        protectionView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        param.topMargin = 0;
        param.bottomMargin = 0;
        param.leftMargin = 0;
        param.rightMargin = 0;

        protectionView.setLayoutParams(param);
        if (Build.VERSION.SDK_INT > 15) {
            protectionView.setBackground(null);
        } else {
            protectionView.setBackgroundDrawable(null);
        }

        // Both branches set the blue gradient (on the app bar from API 21, otherwise on the
        // background image); anim only adds a one-second fade-in of the centre view.
        if (anim) {
            if (Build.VERSION.SDK_INT >= 21) {
                mAppBarLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
            } else {
                mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                mainLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
            }
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(1000);
            safecenter.startAnimation(alpha);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                mAppBarLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
            } else {
                mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                mainLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
            }
        }
        // Restores collapsing scroll behaviour, which startScanAnimation turns off with flags 0
        // for the duration of a scan.
        AppBarLayout.LayoutParams appBarparams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        appBarparams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbarLayout.setLayoutParams(appBarparams);
        // Coming from a running scan, the full-height scan bar shrinks to the normal bar height
        // over 600 ms.
        if (scanBar.getVisibility() == View.VISIBLE) {
            scanBar.clearAnimation();
            protectionBar.clearAnimation();
            final int height = (int) getResources().getDimension(R.dimen.proctection_bar_height);
            final int srcHeight = getResources().getDisplayMetrics().heightPixels;
            protectionBar.setVisibility(View.VISIBLE);
            // Example: a 1920 px screen and a 600 px bar give a delta of 1320, so halfway through
            // the height is 1920 - 660 = 1260 px.
            final int deltaHeight = srcHeight - height;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // At the final frame the scan bar is hidden instead of resized; onAnimationEnd
                    // then fixes both heights to the bar height.
                    if (interpolatedTime == 1f) {
                        scanBar.setVisibility(View.GONE);
                    } else {
                        int curHeight = srcHeight - (int) (deltaHeight * interpolatedTime);
                        mAppBarLayout.getLayoutParams().height = curHeight;
                        mAppBarLayout.requestLayout();
                        scanBar.getLayoutParams().height = curHeight;
                        scanBar.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    mAppBarLayout.getLayoutParams().height = height;
                    scanBar.requestLayout();
                    scanBar.getLayoutParams().height = height;
                    mAppBarLayout.requestLayout();

                }
            });
            animation.setDuration(600);
            scanBar.startAnimation(animation);
            completeBar.setVisibility(View.GONE);
        } else if (completeBar.getVisibility() == View.VISIBLE) {
            // Coming from the all-clear bar, the protection bar is animated from the complete-bar
            // height to the normal one.
            final int height1 = (int) getResources().getDimension(R.dimen.proctection_bar_height);
            final int height2 = (int) getResources().getDimension(R.dimen.proctection_complete_bar_height);
            UIUtil.expand(protectionBar, height2, height1);
            completeBar.setVisibility(View.GONE);
            scanBar.setVisibility(View.GONE);
        } else if (resultBar.getVisibility() == View.VISIBLE) {
            // Coming from the findings bar, that bar is collapsed to the normal height and the
            // protection bar shown.
            final int height1 = (int) getResources().getDimension(R.dimen.proctection_bar_height);
            final int height2 = (int) getResources().getDimension(R.dimen.proctection_result_bar_height);
            UIUtil.collapse(resultBar, height2, height1);

            completeBar.setVisibility(View.GONE);
            scanBar.setVisibility(View.GONE);
            protectionBar.setVisibility(View.VISIBLE);
        } else {
            // With no result or scan bar visible, the app bar height is set directly without
            // animation.
            completeBar.setVisibility(View.GONE);
            protectionBar.setVisibility(View.VISIBLE);
            scanBar.setVisibility(View.GONE);
            final int height1 = (int) getResources().getDimension(R.dimen.proctection_bar_height);
            mAppBarLayout.getLayoutParams().height = height1;
        }


        mScanButton.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.GONE);
        mComleteButton.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(logAdapter);
    }

    /**
     * Shows the end of a scan: green with the complete button when results is empty, red with the
     * result button otherwise, plus an optional article card.
     */
    private void showScanCompleteState() {
        rainLayout.setVisibility(View.INVISIBLE);
        handler.removeCallbacksAndMessages(null);
        smallRecyclerView.setAdapter(null);
        smallRecyclerView.setVisibility(View.GONE);
        smallAdapter.init();
        protectionDetail.setVisibility(View.VISIBLE);
        bestProgressBar.setVisibility(View.GONE);
        mScanText.setVisibility(View.GONE);

        mRecyclerView.setVisibility(View.VISIBLE);
        mButtonBar.setBackgroundColor(Color.WHITE);
        protectionView.setBackgroundColor(Color.WHITE);

        // The card needs a network, a config with showStatus set and non-empty image, subtitle and
        // link; the title may be empty.
        if (NetworkUtil.isNetworkAvailable(getContext()) && adConfig != null && adConfig.snConfigInfo != null
                && adConfig.snConfigInfo.showStatus
                && !StringUtil.isEmpty(adConfig.snConfigInfo.imageUrl)
                && !StringUtil.isEmpty(adConfig.snConfigInfo.subTitle)
                && !StringUtil.isEmpty(adConfig.snConfigInfo.link)
                && !StringUtil.isEmpty(adConfig.snConfigInfo.subTitle)) {

            divider2View.setVisibility(View.VISIBLE);
            TrackUtil._TP_SHOW_SAFT_ARTICLE();
            safeInfo.setVisibility(View.VISIBLE);
            safeTitle.setText(adConfig.snConfigInfo.title);
            subSafeInfo.setText(adConfig.snConfigInfo.subTitle);
            // Glide loads the image with immediate priority and full disk caching, center-cropped
            // into the card.
            Glide.with(getContext()).load(adConfig.snConfigInfo.imageUrl).apply(new RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()).into(safeImage);
            safeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TrackUtil._TP_CLICK_SAFT_ARTICLE();
                        Intent it = new Intent();
                        // The browser screen is addressed by class name, the link passed as intent
                        // data; any exception from starting it is swallowed.
                        it.setComponent(new ComponentName(getContext(), "com.nortaria.sjgj.gui.BrowserActivity"));
                        it.setData(Uri.parse(adConfig.snConfigInfo.link));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                    } catch (Exception e) {
                    }
                }
            });
        }
        AppBarLayout.LayoutParams appBarparams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        appBarparams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbarLayout.setLayoutParams(appBarparams);
        rainLayout.stop();

        mAppBarLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // optionsMenu must already be set here, since the settings item is looked up on it without
        // a null check.
        if (getActivity() != null && !getActivity().isFinishing()) {
            MenuItem settingItems = optionsMenu.findItem(R.id.menu_settings);
            if (settingItems != null) {
                settingItems.setVisible(true);
            }
            // With no findings the stored virus flag is cleared, and the scan bar collapses from
            // screen height to the complete-bar height.
            if (results.isEmpty()) {
                if (Build.VERSION.SDK_INT >= 21) {
                    mAppBarLayout.setBackgroundResource(R.drawable.ic_green_gradient);
                } else {
                    mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                    mainLayout.setBackgroundResource(R.drawable.ic_green_gradient);
                }
                int height = (int) getResources().getDimension(R.dimen.proctection_complete_bar_height);
                int hIndex = getResources().getDisplayMetrics().heightPixels;
                mainLayout.getLayoutParams().height = height;
                Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.protectioniconanim);
                resultOKScanIcon.startAnimation(rotate);

                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean("virus_status", false);
                editor.commit();

                UIUtil.collapse(scanBar, hIndex, height);

                completeBar.setVisibility(View.VISIBLE);
                mScanButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                mComleteButton.setVisibility(View.VISIBLE);
                resultBar.setVisibility(View.GONE);
            } else {
                int height = (int) getResources().getDimension(R.dimen.proctection_result_bar_height);
                int hIndex = getResources().getDisplayMetrics().heightPixels;
                // The background spans the status bar plus the findings bar. Example: a 72 px
                // status bar and a 400 px bar give 472 px.
                mainLayout.getLayoutParams().height = StatusBarKitkatImpl.getStatusBarHeight(getContext()) + height;

                UIUtil.expand(resultBar, hIndex, height);
                scanBar.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 21) {
                    mAppBarLayout.setBackgroundResource(R.drawable.ic_red_gradient);
                } else {
                    mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                    mainLayout.setBackgroundResource(R.drawable.ic_red_gradient);
                }
                Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.protectioniconanim);
                resultAlertScanIcon.startAnimation(rotate);
                mScanButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                mResultButton.setVisibility(View.VISIBLE);
                completeBar.setVisibility(View.GONE);
            }

        }
        // The step list remains visible under either outcome, and the check icon is switched to
        // its final shape.
        mRecyclerView.setAdapter(protectionAdapter);
        resultCheckIcon.showRect();
    }

    /**
     * Puts the screen into the scanning layout with a full-height blue bar; true jumps straight to
     * full height, false grows the bar first.
     */
    private void startScanAnimation(boolean hasProctection) {
        bestProgressBar.reset();
        bestProgressBar.setMax(100);
        bestProgressBar.setNormalProgress(0);
        bestProgressBar.setVisibility(View.GONE);
        rainLayout.setVisibility(View.INVISIBLE);
        scanBar.setVisibility(View.VISIBLE);
        if (hasProctection) {
            rainLayout.setVisibility(View.VISIBLE);
            // The target height is the screen height plus twice the status bar height. Example:
            // 1920 px and 72 px give 2064 px.
            int hIndex = getResources().getDisplayMetrics().heightPixels + StatusBarKitkatImpl.getStatusBarHeight(getContext()) * 2;
            mAppBarLayout.getLayoutParams().height = hIndex;

            scanBar.getLayoutParams().height = hIndex;
            scanBar.requestLayout();
            mAppBarLayout.requestLayout();
            smallRecyclerView.setVisibility(View.VISIBLE);
            smallRecyclerView.setAdapter(smallAdapter);
            rainLayout.start();
        } else {
            // Grows from the normal bar height to the same full height over 400 ms; the small list
            // and rain appear only when the growth ends.
            final int height = (int) getResources().getDimension(R.dimen.proctection_bar_height);
            int height2 = getResources().getDisplayMetrics().heightPixels + StatusBarKitkatImpl.getStatusBarHeight(getContext()) * 2;
            final int deltaHeight = height2 - height;
            scanBar.getLayoutParams().height = height;
            scanBar.setVisibility(View.VISIBLE);
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    int deltaInt = (int) (deltaHeight * interpolatedTime);
                    int curHeight = height + deltaInt;
                    mAppBarLayout.getLayoutParams().height = curHeight;

                    scanBar.getLayoutParams().height = curHeight;
                    scanBar.requestLayout();
                    mAppBarLayout.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                // Rain and the small step list are revealed after the growth, with an 800 ms
                // fade-in on the rain.
                @Override
                public void onAnimationEnd(Animation arg0) {
                    rainLayout.setVisibility(View.VISIBLE);
                    smallRecyclerView.setVisibility(View.VISIBLE);
                    smallRecyclerView.setAdapter(smallAdapter);
                    AlphaAnimation alpha = new AlphaAnimation(0, 1);
                    alpha.setDuration(800);
                    rainLayout.startAnimation(alpha);
                    rainLayout.start();
                }
            });
            animation.setDuration(400);
            scanBar.startAnimation(animation);
        }

        mButtonBar.setBackgroundColor(Color.TRANSPARENT);

        // Scroll flags are cleared further down so the app bar cannot collapse while a scan runs.
        mainLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        protectionView.setPadding(0, 0, 0, 0);
        protectionDetail.setVisibility(View.GONE);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        param.topMargin = 0;
        param.bottomMargin = 0;
        param.leftMargin = 0;
        param.rightMargin = 0;

        mRecyclerView.setVisibility(View.GONE);
        AppBarLayout.LayoutParams appBarparams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        appBarparams.setScrollFlags(0);
        collapsingToolbarLayout.setLayoutParams(appBarparams);
        if (Build.VERSION.SDK_INT >= 21) {
            mAppBarLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
        } else {
            mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
            mainLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
        }
        completeBar.setVisibility(View.GONE);
        protectionBar.setVisibility(View.GONE);
        mScanButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);
        mComleteButton.setVisibility(View.GONE);
        bestProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scanButton) {
            // Only a button-started scan records a start time, so only these scans report a
            // duration at the end.
            scanStartTime = System.currentTimeMillis();

            TrackUtil._Track_SgStartScan();
            checkNetworkAndScan();
        } else if (v.getId() == R.id.cancelButton) {
            cancelScan();
        } else if (v.getId() == R.id.completeButton) {
            // Stores a completed-scan time, which makes later visits open on the idle screen
            // instead of scanning automatically.
            TrackUtil._Track_SgScanFinish();
            mScanButton.setEnabled(true);
            saveScanState(true);
            resetScanViews();
            showIdleState(true);
        } else if (v.getId() == R.id.resultButton) {
            TrackUtil._Track_ClickScanResult();
            Bundle data = new Bundle();
            data.putSerializable("results", results);
            // The findings are passed as a serializable list; the answer comes back to
            // onActivityResult with request code 10235.
            HubActivity.startActivityForResultByTag(getActivity(), "protectionresult", data, 10235);
        }
    }

    /**
     * Saving state and stopping run on the main thread. The views are reset in onComplete on the main
     * thread, so the idle screen appears only after stopScan has returned.
     */
    private void cancelScan() {
        TrackUtil._Track_SgScanDisturb();
        // The emitter only completes, so the next-value consumer never runs; an exception from
        // saveScanState or stopScan reaches the error consumer instead, and the idle screen is
        // then not shown.
        Observable<String> cancelObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // Passing false stores only the scan time, not a completed-scan time, so a
                // cancelled scan does not count as finished.
                saveScanState(false);
                stopScan();
                e.onComplete();
            }
        });
        disposables.add(cancelObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(@NonNull String s) throws Exception {
                                onCancelled(s);
                            }

                            public void onCancelled(@NonNull String s) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                onCancelError(throwable);
                            }

                            public void onCancelError(@NonNull Throwable throwable) throws Exception {
                            }
                        }, new Action() {
                            // Runs on completion: the rain is stopped and the views reset before
                            // the idle layout is drawn.
                            @Override
                            public void run() throws Exception {
                                rainLayout.clearAnimation();
                                mScanButton.setEnabled(true);
                                rainLayout.stop();
                                resetScanViews();
                                showIdleState(false);
                            }
                        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A scan paused in onPause picks up again here; nothing happens if it was stopped in the
        // meantime.
        if (paused && scanning) {
            resumeScan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running, not yet paused scan is paused, so repeated pauses do not destroy loaders
        // twice.
        if (!paused && scanning) {
            pauseScan();

        }

    }

    private void resumeScan() {
        // A paused loader step was destroyed, so it restarts from its beginning; step 2 is left to
        // the service, which resumes where it stopped.
        if (currentLoaderId != 2) {
            startLoader(currentLoaderId);
        }

        // paused must be false before the service resumes, or the first progress and finish
        // callbacks would be dropped.
        paused = false;
        try {
            if (scanService != null) {
                scanService.resume();
            }
        } catch (RemoteException e) {

            Log.e("ProtectionFragment", e.getMessage());
        }
    }

    private void pauseScan() {
        // Destroying the current loader means its result never reaches onLoadFinished;
        // onLoadFinished also ignores data while paused.
        getLoaderManager().destroyLoader(currentLoaderId);
        paused = true;
        try {
            if (scanService != null) {
                scanService.pause();
            }
        } catch (RemoteException e) {

            Log.e("ProtectionFragment", e.getMessage());
        }
    }

    private void stopScan() {
        // The current loader is always destroyed, but the service is stopped only when the chain
        // is in step 2.
        getLoaderManager().destroyLoader(currentLoaderId);
        try {
            if (scanService != null && scanning && currentLoaderId == 2) {
                scanService.stop();
            }
        } catch (RemoteException e) {

            Log.e("ProtectionFragment", e.getMessage());
        }
        // Clearing the flag makes all later service callbacks, caption events and loader chaining
        // ignore their input.
        scanning = false;
    }

    private void saveScanState(boolean completed) {
        SharedPreferences.Editor ed = mSharedPref.edit();
        // The plain scan time is stored on every save; the completed time only when completed is
        // true.
        ed.putLong("safe_scan_time", System.currentTimeMillis());
        if (completed) {
            ed.putLong("safe_scan_complete_time", System.currentTimeMillis());
        }
        if (firstCheckOk && secondCheckOk && thirdCheckOk && fourthCheckOk) {
            ed.putBoolean("safe_scan_complete_state", true);
        } else {
            ed.putBoolean("safe_scan_complete_state", false);
        }
        ed.commit();
    }

    /**
     * Picks up to 15 distinct installed packages at random and hands them to the service; repeat
     * draws are skipped, so fewer than 15 may be chosen.
     */
    private void scanRandomPackages() {
        List<String> packages = new ArrayList<String>();
        List<ApplicationInfo> infos = getContext().getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < infos.size(); i++) {
            packages.add(infos.get(i).packageName);
        }
        Random r = new Random();
        int index = 0;
        List<String> selectedPackages = new ArrayList<String>();
        for (int i = 0; i < 15; i++) {
            // Random.nextInt needs a positive bound, so an empty package list throws
            // IllegalArgumentException here.
            index = r.nextInt(packages.size());
            String name = packages.get(index);
            if (!selectedPackages.contains(name)) {
                selectedPackages.add(name);
            }
        }
        if (scanService != null) {
            DeepScanService.scanPackageList(scanService, selectedPackages);
        }
    }

    private void startScan() {
        // Marks step 2 as current before the service is asked to scan, which is what pause,
        // resume, stop and onReady check.
        currentLoaderId = 2;
        boolean supportNet = WiFiUtil.checkWifiAvalible(getContext());
        try {
            // Cloud-first scanning is turned on only when Wi-Fi is available; any exception from
            // the call is dropped.
            scanService.setOption("scan.cloudfirst", supportNet ? "1" : "0");
        } catch (Exception e) {
        }
        // The stored mode picks the scan: 0 is installed apps with Wi-Fi or a random sample
        // without it, 1 is user apps, 2 is everything; any other value starts no scan.
        int first = mSharedPref.getInt("preference_modes", 0);
        boolean ps = mSharedPref.getBoolean("preference_scan_first", true);
        boolean hasVirus = mSharedPref.getBoolean("virus_status", false);
        if (first == 0) {
            if (supportNet) {
                DeepScanService.scanInstalledApps(scanService);
            } else {
                scanRandomPackages();
            }

        } else if (first == 1) {
            scanUserApps();
        } else if (first == 2) {
            DeepScanService.scanAll(scanService);
        }
        // Marks the first-scan preference as used after any scan start, whichever mode ran.
        SharedPreferences.Editor ed = mSharedPref.edit();
        ed.putBoolean("preference_scan_first", false);
        ed.commit();
    }

    /**
     * Collects every installed package without FLAG_SYSTEM, except this app's own package, and
     * sends the list to the service.
     */
    private void scanUserApps() {
        List<String> packages = new ArrayList<String>();
        List<ApplicationInfo> infos = getContext().getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < infos.size(); i++) {
            if ((infos.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                if (!getContext().getPackageName().equals(infos.get(i).packageName))
                    packages.add(infos.get(i).packageName);
            }
        }
        if (scanService != null) {
            DeepScanService.scanPackageList(scanService, packages);
        }
    }

    /**
     * Button-started scan: the bar grows with an animation, the step list is reset, counters go
     * back to zero and the chain starts at loader 0.
     */
    private void beginScan() {
        rainLayout.start();
        results.clear();
        mScanButton.setEnabled(false);
        resetScanViews();
        startScanAnimation(false);
        protectionAdapter.reset();
        mRecyclerView.setAdapter(protectionAdapter);
        scanProgressBase = 0;
        scanCounter = 0;
        currentLoaderId = 0;
        mScanText.setText("");
        // scanning must be true before startLoader, since onLoadFinished only chains to the next
        // step while it is set.
        scanning = true;
        startLoader(0);
    }

    /**
     * Automatic first scan: like beginScan but the scan layout appears at full height at once.
     */
    private void beginScanWithRain() {
        results.clear();
        mScanButton.setEnabled(false);
        resetScanViews();
        startScanAnimation(true);
        scanProgressBase = 0;
        scanCounter = 0;
        currentLoaderId = 0;
        mScanText.setText("");
        scanning = true;
        startLoader(0);
    }

    /**
     * Clears queued progress messages and puts both step lists, the centre view and the progress
     * bar back to their starting state.
     */
    private void resetScanViews() {
        handler.removeCallbacksAndMessages(null);
        smallRecyclerView.setAdapter(null);
        smallAdapter.init();
        protectionAdapter.reset();
        safecenter.clearAnimation();
        safecenter.setVisibility(View.VISIBLE);
        bestProgressBar.reset();
        bestProgressBar.setMax(100);
        bestProgressBar.setNormalProgress(0);
    }

    private void checkNetworkAndScan() {
        boolean connect = NetworkUtil.isNetworkAvailable(getContext());
        // Without a network the user chooses between opening system settings and scanning anyway;
        // opening settings starts no scan.
        if (connect) {
            beginScan();
        } else {
            NewDialogUtil.showCommonBottomDialog(getContext(),
                    getString(R.string.protection_tip_you),
                    getString(R.string.protection_network_tips),
                    getString(R.string.protection_setting_network),
                    getString(R.string.protection_continue),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent("android.settings.SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            beginScan();
                        }
                    }).show();
        }
    }

    /**
     * Handles the result screen's reply: a size of 0 means every finding was dealt with, and a
     * missing extra gives -1, which changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 10235 && currentProtection != null && data != null) {
            int size = data.getIntExtra("size", -1);
            if (size == 0) {
                Protection protection = smallAdapter.getProtection(currentProtection.getIndex());
                // The step-2 row and its small-list copy turn complete and results is cleared, so
                // showScanCompleteState draws the all-clear layout.
                currentProtection.setState(StateItem.State.StateComplete);
                protection.setState(currentProtection.getState());
                protectionAdapter.update(currentProtection);
                smallAdapter.update(protection);
                results.clear();
                showScanCompleteState();

                // Hidden after the complete state is drawn, so the layout shows neither scan nor
                // result buttons.
                mCancelButton.setVisibility(View.GONE);
                mScanButton.setVisibility(View.GONE);
                mResultButton.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Id of the step now running: 0, 1, 3 and 4 are loaders and 2 is the deep scan; it is set
     * before each step starts.
     */
    private int currentLoaderId = 0;

    private void startLoader(int loaderId) {
        // Destroying first makes initLoader build a new loader through onCreateLoader instead of
        // reusing an old one with its finished result.
        getLoaderManager().destroyLoader(loaderId);
        currentLoaderId = loaderId;
        // forceLoad is needed because ProtectionLoader does not start loading on its own.
        getLoaderManager().initLoader(loaderId, null, this).forceLoad();
    }

    @Override
    public Loader<Protection> onCreateLoader(int loaderId, Bundle arg1) {
        // Each loader gets the adapter's item for its id and the shared handler, so it changes
        // that item's state directly.
        return new ProtectionLoader(getContext(), handler, protectionAdapter.getProtection(loaderId), loaderId);
    }

    @Override
    public void onLoadFinished(Loader<Protection> loader, Protection data) {
        // Results that arrive while paused are dropped; resumeScan restarts that step from
        // scratch.
        if (data != null && !paused) {
            int nextId = data.getIndex();
            // Indices up to 3 move on by one: an item of index 0 starts loader 1, index 1 hands
            // off to the deep scan, and index 3 starts loader 4.
            if (nextId <= 3) {
                nextId++;
                // Step 2 is not a loader: the step-2 item is marked as scanning, a caption and a
                // progress message are sent, and the service scan begins.
                if (nextId == 2) {
                    currentProtection = protectionAdapter.getProtection(nextId);
                    currentProtection.setState(StateItem.State.StateScan);
                    Scan s = new Scan();
                    scanCounter++;
                    s.type = 0;
                    s.description = currentProtection.getNameID();
                    s.count = scanProgressBase + scanCounter;
                    scanSubject.onNext(s);
                    MessageHandlerUtil.sendMessageToHandler(handler, 1, nextId, currentProtection);
                    startScan();
                } else if (!paused && scanning) {
                    startLoader(nextId);
                }
                // The finished step's state is copied to the small list only when the chain moves
                // on; the final step gets its state through the handler instead.
                Protection protc = smallAdapter.getProtection(data.getIndex());
                protc.setState(data.getState());
                protectionAdapter.update(data);
                smallAdapter.update(protc);
            } else if (nextId == 4) {
                // Index 4 ends the chain: duration tracking, the result screen, a completed-scan
                // save and an EventBus event, but only for a live scan.
                if (scanning && !paused && isAdded()) {
                    if (scanStartTime > 0) {
                        TrackUtil._Track_SgScanTime(System.currentTimeMillis() - scanStartTime);
                    }
                    showScanCompleteState();
                    currentLoaderId = 0;
                    scanning = false;
                    saveScanState(true);
                    EventBus.getDefault().post(new OnSafeScanFinishEvent());
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Protection> loader) {

    }

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that builds the
     * fragment; loaders post their progress here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handleProgressMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each message raises the progress bar by 20 over 400 ms and copies the step's state into both
     * lists.
     */
    private void handleProgressMessage(Message msg) {
        if (msg.obj != null) {
            Protection protocol = (Protection) msg.obj;
            if (protocol != null) {

                bestProgressBar.setCurProgress(bestProgressBar.getCurProgress() + 20, 400, null);
                protectionAdapter.update(protocol);
                Protection protc = smallAdapter.getProtection(protocol.getIndex());
                protc.setState(protocol.getState());
                smallAdapter.update(protc);
            }
        }
    }

    /**
     * Back stops any scan and is always reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopScan();
        }
        return true;
    }

    /**
     * Being static, the loader holds no reference to the fragment; it reaches the screen only
     * through the handler and the static subject.
     */
    private static class ProtectionLoader extends AsyncTaskLoader<Protection> {
        private final String tag = "ProtectionLoader";
        private Protection protection;
        private int loaderId = 0;
        private Handler handler;

        public ProtectionLoader(Context context, Handler handler, Protection protection, int loaderId) {
            // Keeps only the application context, so the loader does not retain the activity.
            super(context.getApplicationContext());
            this.protection = protection;
            this.handler = handler;
            this.loaderId = loaderId;
        }


        @Override
        public Protection loadInBackground() {
            return loadProtection();
        }

        /**
         * Marks its step as scanning, emits a progress message and a caption, waits, then marks
         * the step done; ids other than 0, 1, 3 and 4 return the item unchanged.
         */
        public Protection loadProtection() {
            if (loaderId == 0) {
                protection.setState(StateItem.State.StateScan);
                MessageHandlerUtil.sendMessageToHandler(handler, 1, loaderId, protection);
                Scan s = new Scan();
                s.type = 0;
                s.description = protection.getNameID();
                scanCounter++;
                s.count = scanProgressBase + scanCounter;
                scanSubject.onNext(s);
                SystemClock.sleep(2000);
                // Step 0 ends as an alert unless all four check flags are true; they start out
                // true.
                if (firstCheckOk && secondCheckOk && thirdCheckOk && fourthCheckOk) {
                    protection.setState(StateItem.State.StateComplete);
                } else {
                    protection.setState(StateItem.State.StateAlert);
                }
            } else if (loaderId == 1 || loaderId == 3 || loaderId == 4) {
                // Steps 1, 3 and 4 always end complete after half a second.
                protection.setState(StateItem.State.StateScan);
                MessageHandlerUtil.sendMessageToHandler(handler, 1, loaderId, protection);
                Scan s = new Scan();
                scanCounter++;
                s.type = 0;
                s.description = protection.getNameID();
                s.count = scanProgressBase + scanCounter;
                scanSubject.onNext(s);
                SystemClock.sleep(500);
                protection.setState(StateItem.State.StateComplete);
                // onLoadFinished does not copy the final step's state into the lists, so step 4
                // sends a second message carrying its completed state and waits 400 ms for the bar
                // animation.
                if (loaderId == 4) {
                    MessageHandlerUtil.sendMessageToHandler(handler, 1, loaderId, protection);
                    SystemClock.sleep(400);

                }
            }
            return protection;
        }

    }
}
