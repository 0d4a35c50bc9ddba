/*
 * Lists the user's installed apps, apart from this app and system apps, in one group sorted by APK
 * size, lets the user tick apps for a batch uninstall, and shows external storage use. initView
 * sets up the adapter and calls loadInstalledApps, which scans packages on a worker thread and
 * posts the result through mHandler to handleMessage, which passes it to the adapter. The adapter
 * reports each tick to onChanged, which keeps the selected count and byte total that label the
 * uninstall button. A package broadcast receiver lives from onCreateView to onDestroyView; it
 * drops removed apps from the selection, then reloads and recounts.
 */
package com.nortaria.sjgj.appmanagement.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.appmanagement.adapter.AppUninstallAdapter;
import com.nortaria.sjgj.appmanagement.lsn.OnListStatusChangedListener;
import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NewDialogUtil;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.util.PinYinUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.base.view.DownloadProgressButton;
import com.nortaria.sjgj.base.view.pinnedheadexpandlistview.PinnedHeaderExpandableListView;
import com.nortaria.sjgj.model.InstalledAppCateInfo;
import com.nortaria.sjgj.model.InstalledAppInfo;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.permission.guide.GuidePointWindowManager;
import com.nortaria.sjgj.permission.guide.PMGuideHintInfo;
import com.nortaria.sjgj.permission.view.PMGuideView;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class AMCustomFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnGroupClickListener, OnListStatusChangedListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Message code that tags the category list posted from the loading thread, so handleMessage
     * can tell it apart.
     */
    private static final int MSG_ID_CATE_LIST = 73733;
    private LinearLayout sdcardInfoLayout;
    private TextView sdInfoText;
    private DownloadProgressButton sdProgressButton;
    CommonBtnGreen opButton;

    LinearLayout parentLayout;
    PinnedHeaderExpandableListView expandableList;

    private AppUninstallAdapter adapter;
    String ownPackageName;

    private PackageManager packageManager;
    /**
     * Starts as the empty list handed to the adapter; updateAppList replaces it with each loaded
     * result, and updateSdcardInfo reads its first group.
     */
    private List<InstalledAppCateInfo> cateList = new ArrayList<>();
    /**
     * Running totals that onChanged moves one app at a time and refreshSelectionState rebuilds
     * from selectedApps.
     */
    private long selectedSize = 0L;
    private long selectedCount = 0L;

    /**
     * Checked apps kept across reloads so toAppInfo can tick them again; the receiver, the loader
     * thread and onChanged each lock on this list while touching it.
     */
    private List<InstalledAppInfo> selectedApps = new ArrayList<>();
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                if (Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                    // Package broadcasts carry a "package:" URI, whose prefix is 8 characters, so
                    // "package:com.example.app" yields "com.example.app".
                    String pkgName = intent.getDataString().substring(8);
                    if (selectedApps != null) synchronized (selectedApps) {
                        for (InstalledAppInfo appInfo : selectedApps) {
                            if (appInfo.pkgName.equals(pkgName)) {
                                selectedApps.remove(appInfo);
                                // Stopping right after the removal matters: going on with the
                                // for-each over the changed list would throw
                                // ConcurrentModificationException. Only the first match is
                                // removed.
                                break;
                            }
                        }
                    }
                }
                HarwkinLogUtil.info(action);
                // The reload runs in the background, so the recount below uses the already pruned
                // selectedApps rather than the new list.
                loadInstalledApps();
                refreshSelectionState();
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, ending the loading view that loadInstalledApps started.
        hideLoadingView();
        switch (msg.what) {
            case MSG_ID_CATE_LIST:
                sdcardInfoLayout.setVisibility(View.VISIBLE);
                updateAppList((List<InstalledAppCateInfo>) msg.obj);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so package events are seen only while
        // the view exists.
        registerPackageReceiver();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPackageReceiver();
    }

    @Override
    public View onLoadContentView() {
        View rootView = View.inflate(getActivity(), R.layout.fg_am_uninstall, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View fatherLayout, Bundle savedInstanceState) {
        // toAppInfo and getPackageSize use this field on the worker thread, so it must be set
        // before loadInstalledApps runs below.
        packageManager = getContext().getPackageManager();
        ownPackageName = getActivity().getPackageName();

        sdcardInfoLayout = (LinearLayout) fatherLayout.findViewById(R.id.ll_sdcard_info);
        sdInfoText = (TextView) fatherLayout.findViewById(R.id.tv_sd_info);
        sdProgressButton = (DownloadProgressButton) fatherLayout.findViewById(R.id.dpb_sd_info);
        opButton = (CommonBtnGreen) fatherLayout.findViewById(R.id.btn_op);
        opButton.setOnClickListener(this);
        parentLayout = (LinearLayout) fatherLayout.findViewById(R.id.ll_parent);
        expandableList = (PinnedHeaderExpandableListView) fatherLayout.findViewById(R.id.expandablelist);
        expandableList.setOnGroupClickListener(this);
        adapter = new AppUninstallAdapter(getContext(), cateList);
        expandableList.setAdapter(adapter);
        adapter.setOnListStatusChangedListener(this);

        loadInstalledApps();
        // At this point cateList is still empty, so the storage line shows its loading variant
        // until updateAppList calls this again.
        updateSdcardInfo();
    }

    private void loadInstalledApps() {
        // Clears the auto-uninstall flag that uninstallSelected sets, on every reload.
        BaseApplication.setAutoUninstall(false);
        showLoadingView("");
        Runnable r = new Runnable() {

            @Override
            public void run() {
                if (getActivity() != null) {//界面处于前台或者后台，必须非空存在，否则会导致getPackageManager为Null而造成崩溃
                    // This local list shadows the field; the field is only replaced in
                    // updateAppList, after the handler delivers the list.
                    List<InstalledAppCateInfo> cateList = new ArrayList<InstalledAppCateInfo>();
                    InstalledAppCateInfo firstCateInfo = new InstalledAppCateInfo();

                    List<PackageInfo> list = getActivity().getPackageManager().getInstalledPackages(0);
                    for (int i = 0; i < list.size(); i++) {
                        PackageInfo packageInfo = list.get(i);
                        if (packageInfo.packageName.equals(ownPackageName)) {//排除自身
                            continue;
                        }
                        // Apps carrying FLAG_SYSTEM are skipped, so only apps the user can remove
                        // are listed.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                            continue;
                        }

                        firstCateInfo.appList.add(toAppInfo(packageInfo));
                    }

                    // Sorts largest first, e.g. 50 MB, 10 MB, 30 MB becomes 50, 30, 10. Comparing
                    // instead of subtracting avoids squeezing a long difference into the int
                    // result.
                    Collections.sort(firstCateInfo.appList, new Comparator<InstalledAppInfo>() {
                        @Override
                        public int compare(InstalledAppInfo appInfo1, InstalledAppInfo appInfo2) {
                            return compareBySize(appInfo1, appInfo2);
                        }

                        public int compareBySize(InstalledAppInfo appInfo1, InstalledAppInfo appInfo2) {
                            if (appInfo1.fileSize > appInfo2.fileSize) {
                                return -1;
                            } else if (appInfo1.fileSize < appInfo2.fileSize) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    // The result always holds exactly this one group, even when it has no apps.
                    cateList.add(firstCateInfo);
                    // The list goes to handleMessage through mHandler instead of touching views
                    // from the worker thread.
                    Message.obtain(mHandler, MSG_ID_CATE_LIST, (List<InstalledAppCateInfo>) cateList).sendToTarget();
                }
            }
        };
        NetThreadManager.getInstance().execute(r);
    }

    private void updateAppList(List<InstalledAppCateInfo> result) {
        // Only a null or empty outer list shows the empty view; a single group with no apps still
        // takes the else branch.
        if (result == null || result.size() == 0) {
            showErrorView(parentLayout, IActionTitleBar.ErrorType.EMPTYVIEW, "未安装任何软件", "", "", null);
        } else {
            // The field is swapped before updateSdcardInfo so the storage text counts the new
            // apps.
            cateList = result;
            updateSdcardInfo();
            adapter.replaceAll(cateList);
            // Every group is expanded; since onGroupClick consumes clicks, they stay expanded.
            for (int i = 0; i < cateList.size(); i++) {
                expandableList.expandGroup(i);
            }

        }
    }

    @Override
    public View getPinnedHeader() {
        // Returns no header view, and updatePinnedHeader below does nothing.
        return null;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes the group click, so tapping a header never collapses its group.
        return true;
    }

    private InstalledAppInfo toAppInfo(PackageInfo packageInfo) {
        InstalledAppInfo appInfo = new InstalledAppInfo();
        appInfo.appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        appInfo.versionName = packageInfo.versionName;
        appInfo.pkgName = packageInfo.packageName;
        // The size is only the length of the installed APK file, found through getPackageSize.
        appInfo.fileSize = getPackageSize(packageInfo.packageName);
        appInfo.applicationInfo = packageInfo.applicationInfo;
        appInfo.isSelected = false;
        appInfo.lastUpdateDate = packageInfo.lastUpdateTime;
        appInfo.pinyin = PinYinUtil.getPinYin(appInfo.appName);

        // Keeps the selection across reloads by matching on the package name, so only the app
        // that was selected comes back selected.
        if (selectedApps != null && selectedApps.size() > 0) synchronized (selectedApps) {
            for (InstalledAppInfo item : selectedApps) {
                if (item.pkgName.equals(appInfo.pkgName)) {
                    appInfo.isSelected = true;
                    break;
                }
            }
        }

        return appInfo;
    }

    /**
     * Returns the byte length of the package's publicSourceDir, or 0 when the package is no longer
     * found, for example if it was removed after being listed.
     */
    private long getPackageSize(String pkgName) {
        ApplicationInfo ai = null;
        try {
            ai = packageManager.getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0L;
        }
        File file = new File(ai.publicSourceDir);
        return file.length();
    }

    /**
     * The adapter calls this once per toggle; e.g. ticking a 20 MB and a 5 MB app gives count 2
     * and 25 MB, and unticking the 5 MB app leaves 1 and 20 MB.
     */
    @Override
    public void onChanged(InstalledAppInfo appInfo) {
        if (appInfo.isSelected) {//选中
            selectedSize += appInfo.fileSize;
            selectedCount++;
            synchronized (selectedApps) { selectedApps.add(appInfo); }
        } else {//取消
            selectedSize -= appInfo.fileSize;
            selectedCount--;
            synchronized (selectedApps) { selectedApps.remove(appInfo); }
        }
        // With nothing selected the button is disabled and shows the plain uninstall label;
        // otherwise the label carries the count and the formatted total.
        if (selectedCount == 0) {
            opButton.setEnabled(false);
            opButton.setText(R.string.label_btn_uninstall);
        } else {
            opButton.setEnabled(true);
            String[] size = FormatUtils.getFormatSizeSource(selectedSize);
            // The two parts from getFormatSizeSource are joined into one string for the size
            // argument.
            opButton.setText(String.format(getString(R.string.label_btn_install_hint), selectedCount, size[0] + size[1]));
        }
    }

    private void refreshSelectionState() {
        // Rebuilt from scratch instead of incrementally, so the totals match selectedApps after
        // the receiver has removed uninstalled apps.
        selectedCount = selectedApps.size();
        selectedSize = 0;
        for (InstalledAppInfo item : selectedApps) {
            selectedSize += item.fileSize;
        }
        if (selectedCount == 0) {
            opButton.setEnabled(false);
            opButton.setText(R.string.label_btn_uninstall);
        } else {
            opButton.setEnabled(true);
            String[] size = FormatUtils.getFormatSizeSource(selectedSize);
            opButton.setText(String.format(getString(R.string.label_btn_install_hint), selectedCount, size[0] + size[1]));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_op:

                // The accessibility prompt only comes into play when the preference says it is due
                // and more than one app is selected; every other case goes straight to
                // uninstalling.
                if ((BaseSPUtils.isNeedShowAccDlg(getContext()) && adapter != null && adapter.getSelected().size() > 1)) {
                    if (!LocalUtils.isAccessibilityEnabled(getContext())) {
                        // The show is recorded in preferences before the dialog opens.
                        BaseSPUtils.updateShowAccDlgDate(getContext());
                        showAccessibilityDialog();
                    } else {//已开启无障碍功能，正常批量自动卸载
                        uninstallSelected(adapter.getSelected());
                    }
                } else {//无需弹窗，正常批量自动卸载
                    uninstallSelected(adapter.getSelected());
                }

                break;
        }
    }

    private void uninstallSelected(List<InstalledAppInfo> selectedList) {
        // Sets the flag that loadInstalledApps clears on the next reload.
        BaseApplication.setAutoUninstall(true);
        JSONArray pkgArray = new JSONArray();
        for (InstalledAppInfo appInfo : selectedList) {
            // One uninstallApp call per package, while the names are gathered into a JSON array
            // string such as ["a.b","c.d"] for the tracking upload.
            LocalUtils.uninstallApp(getContext(), appInfo.pkgName);
            pkgArray.put(appInfo.pkgName);
        }
        TrackUtil._TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST(pkgArray.toString());
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // Package broadcasts carry package: URI data, and a filter with no data scheme would not
        // match them.
        filter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver, filter);
    }

    private void unregisterPackageReceiver() {
        // Must pair with the registration in onCreateView; both go through getActivity().
        getActivity().unregisterReceiver(packageReceiver);
    }

    /**
     * Built once on first use and shown again on later clicks.
     */
    Dialog accessibilityDialog;

    /**
     * 无障碍功能开启提示框
     */
    private void showAccessibilityDialog() {
        // When PermissionUtil reports accessibility already on, nothing is shown.
        if (!PermissionUtil.isAccessibilitySettingsOn(getContext())) {
            if (accessibilityDialog == null) {
                // The first listener uninstalls the selection anyway; the second opens the
                // accessibility settings.
                accessibilityDialog = NewDialogUtil.showCommonBottomDialog(getActivity(), getString(R.string.dlg_title_acc_open), getString(R.string.label_dlg_message_open_acc), getString(R.string.label_btn_not_set), getString(R.string.label_btn_set_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uninstallSelected(adapter.getSelected());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The guide overlay window is created only when the settings page was
                        // opened.
                        if (NavUtils.openAccPage(getActivity())) {
                            PMGuideHintInfo hintInfo = new PMGuideHintInfo();
                            hintInfo.setContent("辅助功能开启指引\n1.在\"辅助功能或无障碍\"找到\"神奇手机管家\"\n2.点击开启");
                            hintInfo.setType(PMGuideView.Companion.getCOMMON_TEXT());
                            hintInfo.setLeftTitle("开启引导");
                            GuidePointWindowManager.Companion.createPMGuideWindow(getContext(), hintInfo);
                        }


                    }
                });
            }
            accessibilityDialog.show();
        }
    }

    private void updateSdcardInfo() {
        File path = Environment.getExternalStorageDirectory();
        long remain = path.getUsableSpace();
        long total = path.getTotalSpace();
        String info;
        // Until apps are loaded, the loading variant shows free and total space without an app
        // count.
        if (cateList == null || cateList.size() == 0 || cateList.get(0).appList == null || cateList.get(0).appList.size() == 0) {
            info = String.format(getString(R.string.label_sdcard_available_info_loading), WifiFormatUtils.formatTrashSize(remain), WifiFormatUtils.formatTrashSize(total));
        } else {
            info = String.format(getString(R.string.label_sdcard_available_info), cateList.get(0).appList.size(), WifiFormatUtils.formatTrashSize(remain), WifiFormatUtils.formatTrashSize(total));
        }
        sdInfoText.setText(info);

        sdProgressButton.setState(1);
        sdProgressButton.setMaxProgress(100);
        // Progress is the used percentage with integer division, e.g. 16 GB free of 64 GB gives
        // 100 - 1600/64 = 75. The product is computed in long, so it does not overflow.
        sdProgressButton.setProgress(100 - (remain * 100 / total));

        // Free and total space are sent to tracking on each refresh.
        TrackUtil._TP_AM_SPACE_DETAIL(remain, total);
    }
}
