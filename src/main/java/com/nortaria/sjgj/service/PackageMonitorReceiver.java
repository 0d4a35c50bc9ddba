/*
 * Reacts to package install and removal broadcasts by reporting the change and checking for
 * leftover files. onReceive stores the context, caches a PackageManager and the EXTRA_REPLACING
 * flag in fields, then sends added packages to handlePkgAdded and removed ones to
 * handlePkgRemoved, skipping removals that are part of a replace. Both handlers run their work in
 * a Runnable on NetThreadManager. They drop the app's own package and whitelisted ones, resolve a
 * label and upload a DCAppInfoParam. They then ask IClearApp for leftover trash and either clear
 * it or open a dialog. The runnables read replacing, mContext and mPackageManager from fields, so
 * a later broadcast to the same instance can change those values before a runnable finishes.
 */
package com.nortaria.sjgj.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.database.RecommandADManager;
import com.nortaria.sjgj.download.model.DownloadState;
import com.nortaria.sjgj.event.OnPkgAddEvent;
import com.nortaria.sjgj.model.DialogInfo;
import com.nortaria.sjgj.model.SimpleAppInfo;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.net.lsn.OnResponseListener;
import com.nortaria.sjgj.net.sdk.api.resp.DCAppInfoParam;
import com.nortaria.sjgj.net.sdk.api.resp.RecommandADInfo;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.utils.WhiteListUtil;
import com.qihoo.cleandroid.sdk.i.appclear.IClearApp;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import module.base.ui.DialogAcitivity;

import org.greenrobot.eventbus.EventBus;

public class PackageMonitorReceiver extends BroadcastReceiver {

    /**
     * 1,048,576 bytes; a removal opens a dialog only when its summed trash reaches this.
     */
    private static final long MIN_ALERT_UNINSTALL_SIZE = 1 * 1024 * 1024;//1MB

    private Context mContext;
    private PackageManager mPackageManager;

    /**
     * Set from EXTRA_REPLACING on each broadcast and read later by trackInstalledPoint on the
     * worker thread.
     */
    boolean replacing = false;


    public PackageMonitorReceiver() {
        HarwkinLogUtil.info("PackageMonitorReceiver");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        // Fetched once, then reused by later broadcasts and by the runnables.
        if (mPackageManager == null) {
            mPackageManager = context.getPackageManager();
        }

        String action = intent.getAction();
        // During an update the system sends a removal and an add, both flagged as replacing.
        replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        HarwkinLogUtil.info("==================" + action + "#" + replacing);

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
        }

        // Adds are handled even when replacing; only the ad install tracking checks the flag.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            handlePkgAdded(mContext, intent);
        }

        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The removal half of an update is ignored, so an update causes no uninstall upload
            // and no leftover dialog.
            if (replacing) {
                return;
            }
            handlePkgRemoved(mContext, intent);
        }

        if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
        }
    }

    private void handlePkgAdded(final Context context, final Intent intent) {
        if (context == null) {
            return;
        }

        HarwkinLogUtil.info("==================handlePkgAdded");
        // The database, package manager and trash-scan calls all run on a NetThreadManager thread
        // instead of inside onReceive.
        Runnable command = new Runnable() {
            @Override
            public void run() {

                // The data string has the form package:name; dropping the first 8 characters, the
                // length of package:, turns package:com.example.app into com.example.app.
                String pkgName = intent.getDataString().substring(8);

                if (context.getPackageName().equals(pkgName)) {//排除自身包名
                    return;
                }

                if (WhiteListUtil.isInWhiteList(pkgName)) {//跳过白名单中的App
                    return;
                }

                // Marks any recommended-download record for this package as installed and notifies
                // subscribers before the label lookup, so both happen even if the package can no
                // longer be found.
                RecommandADManager.getInstance(context).updateADStatus(pkgName, DownloadState.INSTALLED.value());//通知推荐app应用管理
                EventBus.getDefault().post(new OnPkgAddEvent(pkgName));

                String appLabel = null;
                // If the package is already gone, NameNotFoundException leaves appLabel null and
                // skips the upload; the rest of the flow continues with a null label.
                try {
                    ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(pkgName, 0);
                    appLabel = mPackageManager.getApplicationLabel(applicationInfo).toString();

                    //upload data
                    PackageInfo packageInfo = mPackageManager.getPackageInfo(pkgName, 0);
                    uploadAppInstallInfo(context, packageInfo, appLabel);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // A database row is created only when no label is stored yet, so a reinstall keeps
                // the existing row; a new row may hold a null label.
                String dbLabel = CommonDBManager.getInstance(context).getAppLabelByPkgName(pkgName);
                if (StringUtil.isEmpty(dbLabel)) {
                    SimpleAppInfo simpleAppInfo = new SimpleAppInfo();
                    simpleAppInfo.appLabel = appLabel;
                    simpleAppInfo.pkgName = pkgName;
                    CommonDBManager.getInstance(context).saveOrUpdate(simpleAppInfo);
                }

                trackInstalledPoint(pkgName);

                HarwkinLogUtil.info("app installed #" + pkgName + ", " + appLabel);

                try {
                    // startService can throw, for example when background starts are not allowed;
                    // any exception is dropped so the trash check below still runs.
                    Intent intent = new Intent(context, CommonIntentService.class);
                    intent.setAction("com.nortaria.sjgj.action_scan_new_installed_app");
                    intent.putExtra("extra_app_label", appLabel);
                    intent.putExtra("extra_app_package_name", pkgName);
                    context.startService(intent);
                } catch (SecurityException e) {
                    //ignore
                } catch (Exception e) {
                    //ignore
                }

                TrackUtil._TP_APP_INSTALL_SCAN_NOTIFY();

                // The scan covers only this package; only the first TrashInfo's size and path are
                // used below.
                IClearApp clearApp = ClearSDKUtils.getClearAppImpl(context);
                List<String> list = new ArrayList<>();
                list.add(pkgName);
                List<TrashInfo> trashList = clearApp.scanApkTrash(list);
                if (trashList == null || trashList.size() == 0) {
                    HarwkinLogUtil.info("没有安装包残留");
                }

                String apkSizeInfo = null;
                if (trashList != null && trashList.size() > 0) {
                    apkSizeInfo = WifiFormatUtils.formatTrashSize(trashList.get(0).size);
                }

                //if is auto clean && within time limit
                if (BaseSPUtils.getBoolean(context, "is_auto_clean_apk") && System.currentTimeMillis() - BaseSPUtils.getLong(context, "date_auto_clean_apk") < (AppDebug.TIME_LIMIT_DEBUG ? 5 * 60 * 1000 : 7 * 24 * 3600 * 1000)) {
                    // With no trash found, the auto branch still logs and tracks a clean.
                    if (trashList != null && trashList.size() > 0) {
                        clearApp.clearApkTrash(trashList);
                    }

                    HarwkinLogUtil.info("自动清理");
                    TrackUtil._TP_APK_CLEAN_AUTO();
                } else {//否则，提示清理弹框
                    // Outside the window the user is asked instead; the dialog opens even when
                    // nothing was found, and then uses the message without a size.
                    DialogInfo dialogInfo = new DialogInfo();
                    dialogInfo.title = context.getString(R.string.label_dlg_title_alert_default);
                    if (StringUtil.isEmpty(apkSizeInfo)) {
                        // An empty label falls back to a fixed generic word.
                        dialogInfo.msg = String.format(context.getString(R.string.label_dlg_default_msg_apk_clean), StringUtil.isEmpty(appLabel) ? "应用" : appLabel);
                    } else {
                        dialogInfo.msg = String.format(context.getString(R.string.label_dlg_msg_apk_clean), StringUtil.isEmpty(appLabel) ? "应用" : appLabel, apkSizeInfo);
                    }
                    dialogInfo.ngLablel = context.getString(R.string.cancel);
                    dialogInfo.posLabel = context.getString(R.string.label_dlg_btn_clean_now);
                    dialogInfo.type = DialogAcitivity.TYPE_APK_CLEAN;
                    if (trashList != null && trashList.size() > 0) {
                        // The path of the first trash item goes in extra; it stays unset when the
                        // scan found nothing.
                        dialogInfo.extra = trashList.get(0).path;
                    }
                    DialogAcitivity.openDialog(context, dialogInfo);
                    HarwkinLogUtil.info("有安装包残留#" + dialogInfo.msg);
                    intent.setData(null);
                }
            }
        };

        NetThreadManager.getInstance().execute(command);
    }

    private void handlePkgRemoved(final Context context, final Intent intent) {
        if (context == null) {
            return;
        }

        HarwkinLogUtil.info("==================handlePkgRemoved");
        Runnable command = new Runnable() {
            @Override
            public void run() {
                // The package: prefix is stripped the same way as for installs.
                String pkgName = intent.getDataString().substring(8);

                if (context.getPackageName().equals(pkgName)) {//排除自身包名
                    return;
                }

                if (WhiteListUtil.isInWhiteList(pkgName)) {//跳过白名单中的App
                    return;
                }

                String appLabel = "";
                try {
                    // GET_UNINSTALLED_PACKAGES lets the lookup still find a package whose data is
                    // kept; otherwise the exception leaves the label empty and the label stored in
                    // the database is used.
                    appLabel = mPackageManager.getApplicationLabel(mPackageManager.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (StringUtil.isEmpty(appLabel)) {
                    appLabel = CommonDBManager.getInstance(context).getAppLabelByPkgName(pkgName);
                }
                HarwkinLogUtil.info(pkgName + ":" + appLabel);

                //upload data
                uploadAppUninstallInfo(context, pkgName, appLabel);

                IClearApp clearApp = ClearSDKUtils.getClearAppImpl(context);
                List<String> list = new ArrayList<>();
                list.add(pkgName);
                // Sizes are summed over every returned item; a null list leaves size at 0.
                List<TrashInfo> trashList = clearApp.scanUninstalledAppTrash(list);

                long size = 0;
                if (trashList != null && trashList.size() >= 0) {
                    Iterator<TrashInfo> iterator = trashList.iterator();
                    while (iterator.hasNext()) {
                        TrashInfo trashInfo = iterator.next();
                        size += trashInfo.size;
                    }
                }

                // For example, two items of 600 KB and 500 KB sum to 1,126,400 bytes, which
                // reaches MIN_ALERT_UNINSTALL_SIZE, so the dialog shows; 900 KB in total would
                // only be logged.
                if (size > 0 && size >= MIN_ALERT_UNINSTALL_SIZE) {
                    DialogInfo dialogInfo = new DialogInfo();
                    dialogInfo.title = context.getString(R.string.label_dlg_title_alert_default);
                    // The size text joins the first two elements returned by getFormatSizeSource.
                    dialogInfo.msg = String.format(context.getString(R.string.label_dlg_msg_uninstall_clean), StringUtil.isEmpty(appLabel) ? "应用" : appLabel, FormatUtils.getFormatSizeSource(size)[0] + FormatUtils.getFormatSizeSource(size)[1]);
                    dialogInfo.ngLablel = context.getString(R.string.cancel);
                    dialogInfo.posLabel = context.getString(R.string.label_dlg_btn_clean_now);
                    dialogInfo.type = 8193;
                    DialogAcitivity.openDialog(context, dialogInfo);
                    TrackUtil._TP_FW_UNINSTALL_CLEAN_DLG_SHOW();
                    // The trash is cleared here, in the same runnable, right after the dialog is
                    // opened.
                    clearApp.clearUninstalledAppTrash(trashList);
                } else {
                    HarwkinLogUtil.info("没有卸载残留或者卸载残留太小=====" + size);
                }
            }
        };
        NetThreadManager.getInstance().execute(command);
    }

    /**
     * 如没有replacing标志，且存在推荐下载地址表中，则打点，且删除推荐地址表相关记录
     *
     * @param pkgName
     */
    private void trackInstalledPoint(String pkgName) {

        // Updates are skipped so only a fresh install is reported; the check uses the field as set
        // by the latest broadcast.
        if (replacing) {
            return;
        }

        if (StringUtil.isEmpty(pkgName)) {
            return;
        }

        try {
            //查询该包名是否有记录，有的话，上报安装事件
            final RecommandADInfo recommandADInfo = RecommandADManager.getInstance(mContext).getRecommandAdInfo(pkgName);
            if (recommandADInfo == null || StringUtil.isEmpty(recommandADInfo.urlInstalled)) {
                return;
            }
            TrackUtil._TP_AD_INSTALLED(pkgName);
            // The record is deleted only when the request reports true, so a failed report keeps
            // it for a later install of the same package.
            NetManager.getInstance().trackAdPoint(recommandADInfo.urlInstalled, new OnResponseListener<Boolean>() {
                @Override
                public void onInternError(int code, String msg) {

                }

                @Override
                public void onComplete(boolean success, Boolean data, int resultCode, String msg) {
                    if (data) {
                        RecommandADManager.getInstance(mContext).deleteRecommandAdInfo(recommandADInfo);
                    }
                }
            });
        } catch (Throwable e) {
            //ignore
        }
    }

    private void uploadAppInstallInfo(Context context, PackageInfo packageInfo, String appName) {
        // versionCode and the two timestamps, which are in milliseconds, are sent as strings, and
        // no response listener is passed.
        DCAppInfoParam dcAppInfoParam = new DCAppInfoParam();
        dcAppInfoParam.apptype = "user";
        dcAppInfoParam.pkgname = packageInfo.packageName;
        dcAppInfoParam.appname = appName;
        dcAppInfoParam.isuninstalled = "N";
        dcAppInfoParam.versionname = packageInfo.versionName;
        dcAppInfoParam.versioncode = "" + packageInfo.versionCode;
        dcAppInfoParam.installtime = "" + packageInfo.firstInstallTime;
        dcAppInfoParam.updatetime = "" + packageInfo.lastUpdateTime;
        NetManager.getInstance().mkAppChange(context, dcAppInfoParam, null);
    }

    private void uploadAppUninstallInfo(Context context, String packageName, String appName) {
        // Carries only the package, the label and the Y flag; no version or time fields are set.
        DCAppInfoParam dcAppInfoParam = new DCAppInfoParam();
        dcAppInfoParam.apptype = "user";
        dcAppInfoParam.pkgname = packageName;
        dcAppInfoParam.appname = appName;
        dcAppInfoParam.isuninstalled = "Y";
        NetManager.getInstance().mkAppChange(context, dcAppInfoParam, null);
    }
}
