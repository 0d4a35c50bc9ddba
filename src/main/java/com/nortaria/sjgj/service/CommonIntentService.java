/*
 * Runs background jobs on the IntentService worker thread, chosen by the intent action: recording
 * installed user apps, scanning one newly installed app, importing the call log, and sizing old
 * WeChat media. A new-app scan binds DeepScanService; the connection registers the scan callback
 * and calls init, onReady starts the package scan, and onProgress records the verdict, shows the
 * result window on the final step and unbinds. The WeChat job runs CleanWXSDK's scan, then on its
 * finish queries the image, video and audio categories; each query callback adds to a size total
 * and sets a flag, and checkWXDlg stores the total once all three flags are set. The scanned app's
 * label and package are static fields read later by the remote callbacks.
 */
package com.nortaria.sjgj.service;

import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.event.OnReloadCallLogListEvent;
import com.nortaria.sjgj.event.VLEvent;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.model.SimpleAppInfo;
import com.nortaria.sjgj.model.VirusLib;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.qihoo360.ConfigLoader;
import com.nortaria.sjgj.util.WiFiUtil;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.IQueryCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.qihoo.security.services.DeepScanService;
import com.qihoo.security.services.IDeepScan;
import com.qihoo.security.services.IScanCallback;
import com.qihoo.security.services.ScanProgress;
import com.qihoo.security.services.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class CommonIntentService extends IntentService {
    public static final String ACTION_SAVE_ALL_INSTALLED_APPS = "com.nortaria.sjgj.action_save_all_installed_apps";
    public static final String ACTION_SCAN_NEW_INSTALLED_APP = "com.nortaria.sjgj.action_scan_new_installed_app";
    public static final String ACTION_INIT_LOAD_CALL_HISTORY = "com.nortaria.sjgj.action_init_load_call_history";
    public static final String ACTION_SCAN_WX_VIDEO_PIC = "com.nortaria.sjgj.action_scan_wx_video_pic";
    /**
     * Static so the deep-scan callbacks, which arrive after onHandleIntent has returned, can read
     * the label and package set by the last new-app request.
     */
    private static String mAppLabel;
    private static String mPkgName;
    /**
     * 360
     */
    private IDeepScan deepScan = null;
    /**
     * Binding is asynchronous; scanning starts only here, through scanInit, once the connection
     * arrives.
     */
    final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            deepScan = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            deepScan = IDeepScan.Stub.asInterface(service);
            scanInit();
        }
    };
    final IScanCallback callback = new IScanCallback.Stub() {

        @Override
        public void onStop() throws RemoteException {
        }

        @Override
        public void onReady() throws RemoteException {
            HarwkinLogUtil.info("Scanned:onReady");
            // Cloud-first scanning is set to "1" only when Wi-Fi is available, else "0"; a failure
            // to set the option is ignored and the scan still starts.
            boolean bwifiAvalible = WiFiUtil.checkWifiAvalible(getBaseContext());
            String str = bwifiAvalible ? "1" : "0";
            try {
                deepScan.setOption("scan.cloudfirst", str);
            } catch (Exception e) {
            }
            DeepScanService.scanPackage(deepScan, mPkgName);
        }

        @Override
        public void onProgress(ScanProgress v) throws RemoteException {
            String sb = "";
            boolean hasRisk = true;
            int nTotal = v.total;
            int nProgress = v.progress;
            final ScanResult result = v.result;

            // Only a result with state 127 is checked for a risk class; any other state is
            // recorded as safe with a null risk label.
            if (result.state == 127) {

                if (!StringUtil.isEmpty(getVirusStatus(result.riskClass, result))) {

                    // A label from getVirusStatus marks the app as risky: the warning text is
                    // built, the verdict recorded, and any virus-library data gathered from the
                    // result is sent to VLService.
                    sb = getVirusStatus(result.riskClass, result) + "：" + mAppLabel + "存在安全隐患，请进行安全扫描";
                    CommonDBManager.getInstance(CommonIntentService.this).addAppInstallScanInfo(getVirusStatus(result.riskClass, result), mPkgName, mAppLabel);

                    ArrayList<VirusLib> uploadList = new ArrayList<VirusLib>();
                    WiFiUtil.addUploadVL(getBaseContext(), result, uploadList);
                    if (!uploadList.isEmpty()) {
                        try {
                            Intent i = new Intent(getBaseContext(), VLService.class);
                            i.putExtra("VirusLibList", uploadList);
                            getBaseContext().startService(i);
                        } catch (SecurityException e) {

                        } catch (Exception e) {

                        }
                    }
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    SharedPreferences.Editor editor = sp.edit();
                    // commit writes the flag synchronously, so it is stored before VLEvent is
                    // posted.
                    editor.putBoolean("virus_status", true);
                    editor.commit();
                    EventBus.getDefault().post(new VLEvent());
                } else {
                    sb = String.format(getBaseContext().getString(R.string.label_safe_scan_window_msg), mAppLabel);
                    hasRisk = false;
                    CommonDBManager.getInstance(CommonIntentService.this).addAppInstallScanInfo(null, mPkgName, mAppLabel);
                }

            } else {

                sb = String.format(getBaseContext().getString(R.string.label_safe_scan_window_msg), mAppLabel);
                hasRisk = false;

                CommonDBManager.getInstance(CommonIntentService.this).addAppInstallScanInfo(null, mPkgName, mAppLabel);

            }

            // The result window and unbinding happen only on the final step, when progress equals
            // total, e.g. 1 of 1 for a single package.
            if (nProgress == nTotal) {
                openSafeScanWindow(sb, hasRisk);
                destoryScan();
            }

            HarwkinLogUtil.info("Scanning#onProgress:" + nProgress);
        }

        @Override
        public void onFinished(List<ScanResult> results, boolean bQuick) throws RemoteException {
            HarwkinLogUtil.info("Scanned " + mAppLabel + " finished");
        }

        @Override
        public void onError(int code, String source, String errorType)
                throws RemoteException {
            // Any error unbinds the scan service without showing a window.
            destoryScan();
        }

    };
    /**
     * Time of the last shown result window, used to drop windows opened within one second of it.
     */
    private long mLastOpenWindow = 0;
    IClearModule mClearManager;
    long mVideoSize = 0;
    long mPicSize = 0;
    long mAudioSize = 0;
    /**
     * True while no WeChat scan is running; onStart clears it and onFinish sets it, so a new
     * request is ignored while a scan is in progress.
     */
    private boolean mScanComplete = true;
    private List<CategoryInfo> mWXScanList = new ArrayList<CategoryInfo>();
    /**
     * 微信扫描回调
     */
    private com.qihoo.cleandroid.cleanwx.sdk.i.IScanCallback mScanCallback = new com.qihoo.cleandroid.cleanwx.sdk.i.IScanCallback() {

        @Override
        public void onStart() {
            mScanComplete = false;
        }

        @Override
        public boolean onInterceptCategory(CategoryInfo category) {
            // 返回true可拦截本类。 返回false继续扫描本类
            return false;
        }

        @Override
        public void onShowList(List<CategoryInfo> categories) {
            HarwkinLogUtil.info("onShowList");
            // Kept for loadWxDetailList, which runs from onFinish and walks these categories.
            mWXScanList = categories;
        }

        @Override
        public void onProgress(int nType, long sizeScanned, long sizeTotal) {
            // 扫描中，可向用户展示扫描进度
            HarwkinLogUtil.info("onProgress#" + sizeScanned);
        }

        @Override
        public void onFinish(long sizeWithChecked, long sizeWithout) {

            mScanComplete = true;
            HarwkinLogUtil.info("onFinish#" + sizeWithChecked);
            // 完成扫描
            loadWxDetailList();
        }

    };
    /**
     * Each flag marks one media category as done, either by its query finishing or by the category
     * being empty; checkWXDlg waits for all three.
     */
    boolean isWxImageScanFinish = false;
    boolean isWxVideoScanFinish = false;
    boolean isAutioScanFinish = false;
    /**
     * 加载图片
     */
    private IQueryCallback mScanImageCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list) {
            for (TrashInfo t : list) {
                // Only images older than the PIC_DATE window add to the total; newer ones are
                // skipped.
                if (t.time < System.currentTimeMillis() - AppConstants.PIC_DATE)
                    mPicSize += t.size;
            }

            HarwkinLogUtil.info("mScanImageCallback#onFinish");
            isWxImageScanFinish = true;
            checkWXDlg();

        }
    };
    /**
     * 加载小视频
     */
    private IQueryCallback mScanVideosCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list) {
            for (TrashInfo t : list) {
                // Only videos older than the VIDEO_DATE window add to the total.
                if (t.time < System.currentTimeMillis() - AppConstants.VIDEO_DATE)
                    mVideoSize += t.size;
            }

            HarwkinLogUtil.info("mScanVideosCallback#onFinish");
            isWxVideoScanFinish = true;
            checkWXDlg();
        }
    };
    /**
     * 加载语音
     */
    private IQueryCallback mScanAudioCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list) {
            for (TrashInfo t : list) {
                // Only voice files older than the AUDIO_DATE window add to the total.
                if (t.time < System.currentTimeMillis() - AppConstants.AUDIO_DATE)
                    mAudioSize += t.size;
            }

            HarwkinLogUtil.info("mScanAudioCallback#onFinish");
            isAutioScanFinish = true;
            checkWXDlg();
        }
    };


    public CommonIntentService() {
        super("CommonIntentService");
    }

    /**
     * Maps a deep-scan risk class to a Chinese label for the warning text; any class outside the
     * six cases returns null.
     */
    private String getVirusStatus(int nClass, ScanResult result) {
        String s = null;
        switch (nClass) {
            case 800:
                s = "木马";
                break;
            case 400:
                s = "被病毒感染";
                break;
            case 300:
                s = "被木马利用的无辜软件";
                break;
            case 200:
                s = "自启动后门";
                break;
            case 700:
                s = "高危";
                break;
            case 600:
                s = "危险";
                break;

            default:
                break;
        }
        return s;
    }


    /**
     * init is called only when registerCallback returns true; a RemoteException from either call
     * unbinds the service.
     */
    private void scanInit() {
        int nCode = -1;
        try {
            if (deepScan.registerCallback(callback)) {
                nCode = 0;
            }
            if (nCode == 0) {
                deepScan.init();
            }
        } catch (RemoteException e) {
            destoryScan();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            HarwkinLogUtil.info("onHandleIntent:" + action);
            if (action != null) {
                if (ACTION_SAVE_ALL_INSTALLED_APPS.equals(action)) {
                    scanAllInstalledApp();
                } else if (ACTION_SCAN_NEW_INSTALLED_APP.equals(action)) {
                    mAppLabel = intent.getStringExtra("extra_app_label");
                    mPkgName = intent.getStringExtra("extra_app_package_name");
                    HarwkinLogUtil.info("cis#mAppLabel = " + mAppLabel + "," + mPkgName);
                    // The app's own package is never scanned.
                    if (!getPackageName().equals(mPkgName)) {
                        scanNewInstallApp();
                    }
                } else if (ACTION_INIT_LOAD_CALL_HISTORY.equals(action)) {
                    // The call log is imported only while it is not yet synced, and the reload
                    // event is posted only when the import reports success.
                    if (!HIPSpUtil.isSyncCallLog(this)) {
                        boolean bRst = HIPDBManager.getInstance(getApplicationContext()).initCallLogInfos();
                        if (bRst) {
                            EventBus.getDefault().post(new OnReloadCallLogListEvent());
                        }
                    }
                } else if (ACTION_SCAN_WX_VIDEO_PIC.equals(action)) {
                    scanWeixinPhotoAndVideoWith360();
                }
                intent.setAction(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HarwkinLogUtil.info("CommonIntentService#onDestroy");
        // Also unbinds when the service stops, if a scan connection is still held.
        destoryScan();
    }

    /**
     * Does nothing until the connection has set deepScan; an unregister failure is swallowed so
     * unbinding still runs.
     */
    private void destoryScan() {
        try {
            if (deepScan != null) {
                try {
                    deepScan.unregisterCallback(callback);
                } catch (RemoteException e) {
                }
                if (connection != null)
                    getApplicationContext().unbindService(connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initScanService() {
        // Configuration is loaded first, then DeepScanService is bound; the work continues in the
        // connection's onServiceConnected.
        ConfigLoader loader = new ConfigLoader(this);
        if (loader != null) {
            loader.load();
            Intent intent = new Intent(getApplicationContext(), DeepScanService.class);
            getApplicationContext().bindService(intent, connection,
                    Service.BIND_AUTO_CREATE);
        }
    }

    private void scanAllInstalledApp() {
        HarwkinLogUtil.info("==================================scanAllInstalledApp#start");
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);
        List<SimpleAppInfo> list = new ArrayList<SimpleAppInfo>();
        JSONArray jsonArrayApps = new JSONArray();
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo pi = packageInfoList.get(i);
            // Skips this app and any package with FLAG_SYSTEM set, so only user apps are saved and
            // reported.
            if (pi.packageName.equals(getPackageName()) || (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;
            }

            SimpleAppInfo ai = convertPkgInfo2SimpleAppInfo(pi);
            list.add(ai);

            JSONObject o = appendSingeAppInfo(ai, pi.versionName, pi.versionCode + "",
                    pi.firstInstallTime + "",
                    pi.lastUpdateTime + "");
            // appendSingeAppInfo returns null when building the JSON fails; that app is still
            // saved to the database but left out of the upload.
            if (o != null) {
                jsonArrayApps.put(o);
            }
        }
        // The database is updated and the scanned flag stored before the list is handed to
        // NetManager.
        CommonDBManager.getInstance(this).saveOrUpdate(list);
        // 把是否首次安装扫描了的状态信息保存
        BaseSPUtils.save("default", this, "is_app_installed_scanned", true);
        NetManager.getInstance().mkUserAppList(getApplicationContext(), jsonArrayApps.toString(), null);
        HarwkinLogUtil.info("==================================scanAllInstalledApp#end");
    }

    /**
     * Each entry is marked as a user app that is not uninstalled; version and times arrive already
     * turned into strings.
     */
    private JSONObject appendSingeAppInfo(SimpleAppInfo appInfo, String versionname, String versioncode,
                                          String installtime, String updatetime) {
        JSONObject jsonApp = null;
        try {
            jsonApp = new JSONObject();
            jsonApp.put("apptype", "user");
            jsonApp.put("pkgname", appInfo.pkgName);
            jsonApp.put("appname", appInfo.appLabel);
            jsonApp.put("versionname", versionname);
            jsonApp.put("versioncode", versioncode);
            jsonApp.put("installtime", installtime);
            jsonApp.put("updatetime", updatetime);
            jsonApp.put("isuninstalled", "N");

        } catch (Exception e) {
            jsonApp = null;
        }
        return jsonApp;
    }


    private void scanNewInstallApp() {
        initScanService();
    }

    private SimpleAppInfo convertPkgInfo2SimpleAppInfo(PackageInfo pkgInfo) {
        SimpleAppInfo ai = new SimpleAppInfo();
        ai.appLabel = getPackageManager().getApplicationLabel(pkgInfo.applicationInfo).toString();
        ai.pkgName = pkgInfo.packageName;
        // switchStatus is 0 for package names containing either listed substring and 1 for all
        // others.
        if (pkgInfo.packageName.contains("com.snda") || pkgInfo.packageName.contains("com.zennora")) {
            ai.switchStatus = 0;
        } else {
            ai.switchStatus = 1;
        }
        return ai;
    }

    private void openSafeScanWindow(String str, boolean bProtect) {

        // e.g. a call at 5000 ms after one at 4400 ms returns without showing anything, since only
        // 600 ms passed.
        if (System.currentTimeMillis() - mLastOpenWindow < 1000) {
            return;
        }
        mLastOpenWindow = System.currentTimeMillis();
        HarwkinLogUtil.info("openSafeScanWindow#" + str);
        try {
            Intent i = new Intent(this, HubService.class);
            i.setAction("pro_action_show_safe_scan_window");
            i.putExtra("extra_app_label", str);
            // bProtect carries hasRisk, so the window is told whether the app was flagged.
            i.putExtra("extra_is_virus", bProtect);
            startService(i);
        } catch (Exception e) {
        }
    }

    // 360微信扫描
    private void scanWeixinPhotoAndVideoWith360() {
        // Sizes and flags are reset only when a new scan starts; the clear module is created once
        // and reused.
        if (mScanComplete) {
            mPicSize = 0;
            mVideoSize = 0;
            mAudioSize = 0;
            isWxImageScanFinish = false;
            isWxVideoScanFinish = false;
            isAutioScanFinish = false;

            if (mClearManager == null) {
                mClearManager = CleanWXSDK.getClearModule(this, 0);
            }

            mClearManager.scanAsync(mScanCallback);
        }
    }

    private void loadWxDetailList() {
        // An empty or missing category list returns without setting any flag, so no size is saved
        // for that scan.
        if (mWXScanList == null || mWXScanList.size() == 0)
            return;
        for (CategoryInfo category : mWXScanList) {
            // Ids 6, 7 and 10 go to the image, video and audio queries; an empty category is
            // marked done at once instead of being queried. If one of these ids is absent, its
            // flag stays false and checkWXDlg never stores a total.
            if (category.id == 6) {
                if (category.totalSize > 0) {
                    HarwkinLogUtil.info("queryWxImage#" + category.totalSize);
                    queryWxImage(category);
                } else {
                    isWxImageScanFinish = true;
                    checkWXDlg();
                }
            } else if (category.id == 7) {
                if (category.totalSize > 0) {
                    HarwkinLogUtil.info("queryWxVideo#" + category.totalSize);
                    queryWxVideo(category);
                } else {
                    isWxVideoScanFinish = true;
                    checkWXDlg();
                }
            } else if (category.id == 10) {
                if (category.totalSize > 0) {
                    HarwkinLogUtil.info("queryWxAudio#" + category.totalSize);
                    queryWxAudio(category);
                } else {
                    isAutioScanFinish = true;
                    checkWXDlg();
                }


            }
        }
    }

    private void queryWxImage(CategoryInfo category) {
        mClearManager.queryAsync(category, mScanImageCallback);
    }

    private void queryWxVideo(CategoryInfo category) {
        mClearManager.queryAsync(category, mScanVideosCallback);
    }

    private void queryWxAudio(CategoryInfo category) {
        mClearManager.queryAsync(category, mScanAudioCallback);
    }

    private void checkWXDlg() {
        HarwkinLogUtil.info("checkWXDlg#" + isWxImageScanFinish + "#" + isWxVideoScanFinish + "#" + isAutioScanFinish);
        if (isWxImageScanFinish && isWxVideoScanFinish && isAutioScanFinish) {
            //记录扫描时间
            BaseSPUtils.save(getApplicationContext(), "key_wx_clean_SCAN_DATE", System.currentTimeMillis());
            long totalSize = mVideoSize + mPicSize + mAudioSize;
            HarwkinLogUtil.info("checkWXDlg#" + totalSize);

            TrackUtil._TP_WC_SCAN_FINISH(totalSize);
            //保存扫描的垃圾大小


            HarwkinLogUtil.info("saveWXScanInfo");

            BaseSPUtils.save(getApplicationContext(), "key_wx_clean_size", totalSize);

        }
    }
}
