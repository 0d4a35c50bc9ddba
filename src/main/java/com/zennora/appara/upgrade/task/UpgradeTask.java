/*
 * Checks the server for plugin updates and downloads them on a background thread. doInBackground
 * first lists the bundled base apks under the "ara" assets, then sends the installed plugins with
 * their base and current versions under PID "03200101". For each update info returned,
 * getPatchItem downloads or reuses a ".arap" file, checks its MD5 and base version, and keeps the
 * valid ones as PatchItems. Every info, valid or not, adds a report entry. onPostExecute sends
 * those reports with AckTask type 1, then passes the result and the valid items to the callback.
 */
package com.zennora.appara.upgrade.task;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.halo.alpha.web.cmd.update.protobuf.PluginUpdateRequestBeanOuterClass;
import com.halo.alpha.web.cmd.update.protobuf.PluginUpdateResponseModelOuterClass;
import com.garrolix.core.WkApplication;
import com.garrolix.core.WkHttp;
import com.garrolix.core.WkServer;
import com.garrolix.core.protobuf.PBResponse;
import com.zennora.appara.upgrade.WkApparaManager;
import com.zennora.appara.upgrade.model.PatchItem;
import com.zennora.appara.upgrade.model.ReportItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.belvodor.android.BLPlatform;
import org.belvodor.appara.AraManager;
import org.belvodor.appara.model.AraInfo;
import org.belvodor.core.BLCallback;
import org.belvodor.core.BLHttp;
import org.belvodor.core.BLLog;
import org.belvodor.core.BLMessageDigest;

/**
 * Task of checking for upgrading.
 */
public class UpgradeTask extends AsyncTask<String, Integer, Integer> {
    private BLCallback mCallback;

    /**
     * These codes are the stage-1 download results reported to the server; they share only the
     * value 1 for success with ApparaPatchService.
     */
    private static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_INSTALL = 2;
    public static final int TYPE_LOAD = 3;
    private static final int RES_SUCCESS = 1;
    private static final int RES_ERROR_DOWNLOAD_FAILED = 2;
    private static final int RES_ERROR_MD5_ERROR = 3;
    private static final int RES_ERROR_BASE_ERROR = 4;
    private static final String PID = "03200101";

    /**
     * mResponse holds only the items that passed every check, while mReportList holds a report for
     * every update info.
     */
    private ArrayList<PatchItem> mResponse;

    private List<ReportItem> mReportList = new ArrayList<ReportItem>();

    private String[] mBaseList;

    public UpgradeTask(BLCallback callback) {
        this.mCallback = callback;
        mResponse = new ArrayList<PatchItem>();
    }

    // Parses the base version from a bundled asset named "<pkg>-<version>.<ext>"
    private int findBaseVersion(String pkg) {
        // Returns 0 when the asset list is missing, when no name starts with the package, or when
        // the version does not parse. For "com.x-12.apk" and package "com.x", the text between the
        // last '-' and the last '.' is "12", giving 12. The first parseable match wins, and parse
        // failures are logged before the search continues.
        int base = 0;
        if (mBaseList != null && mBaseList.length > 0) {
            for (String s : mBaseList) {
                if (s.startsWith(pkg)) {
                    int pos = s.lastIndexOf("-");
                    int extPos = s.lastIndexOf(".");
                    if (pos > 0) {
                        try {
                            return Integer.parseInt(s.substring(pos + 1, extPos));
                        } catch (NumberFormatException e) {
                            BLLog.e(e);
                        }
                    }
                }
            }
        }
        return base;
    }

    protected Integer doInBackground(String... params) {
        AssetManager am = WkApplication.getAppContext().getAssets();
        try {
            // If listing fails, mBaseList stays null, so every base version found later is 0.
            mBaseList = am.list("ara");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The result becomes 1 only when every info produced a valid item. For example, 3 infos
        // with 2 valid gives 0, but those 2 items still reach the callback.
        Integer result = 0;

        Collection<AraInfo> infos = AraManager.getSingleton().getPlugins();
        byte[] request = WkApplication.getServer().getRequest(PID, getParams(infos), true, false, "a");
        byte[] resultBytes = WkHttp.post(WkServer.getApparaUrl(false), request);
        if (resultBytes != null && resultBytes.length != 0) {
            final PBResponse response = WkApplication.getServer().getResponse(PID, resultBytes, true, false, "a");
            PluginUpdateResponseModelOuterClass.PluginUpdateResponseModel model = null;
            try {
                model = PluginUpdateResponseModelOuterClass.PluginUpdateResponseModel.parseFrom(response.getServerData());
                if (model == null || model.getUpdateInfosList() == null || model.getUpdateInfosList().isEmpty()) {
                    // An empty update list returns 0, and the callback gets an empty list.
                    return 0;
                }
                for (PluginUpdateResponseModelOuterClass.PluginUpdateResponseModel.UpdateInfo info : model.getUpdateInfosList()) {
                    PatchItem item = getPatchItem(info);
                    if (item != null) {
                        mResponse.add(item);
                    }
                }
                if (mResponse.size() == model.getUpdateInfosList().size()) {
                    result = 1;
                }

            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private PatchItem getPatchItem(PluginUpdateResponseModelOuterClass.PluginUpdateResponseModel.UpdateInfo info) {
        boolean downLoadSuccess;
        String url = info.getUrl();
        // Files are named "<id>-<target>.arap" in the server directory, so id "com.x" with target
        // 7 gives "com.x-7.arap".
        String fileName = String.format("%s-%s.arap", info.getId(), info.getTarget());
        String path = String.format("%s/%s", WkApparaManager.getInstance().getServerDir().getAbsolutePath(), fileName);
        File f = new File(path);
        if (!isPlainFileName(fileName)) {
            downLoadSuccess = false;
        } else if (f.exists() && !TextUtils.isEmpty(info.getMd5()) && info.getMd5().toUpperCase().equals(BLMessageDigest.md5(f))) {
            downLoadSuccess = true;
        } else {
            downLoadSuccess = BLHttp.downloadFile(url, path);
        }
        BLLog.d("download res:%s path:%s", downLoadSuccess, path);

        // The item is built whatever the download outcome, so that its report carries the package
        // and version fields.
        PatchItem item = new PatchItem();
        item.mMode = info.getType();
        item.mPatchFile = path;
        item.mAraPkg = info.getId();
        item.mBaseVersionCode = findBaseVersion(info.getId());
        item.mTargetVersionCode = info.getTarget();
        AraInfo ara = AraManager.getSingleton().findPluginByPackageName(info.getId());
        // The current version is 0 when the plugin is not installed.
        item.mCurVersionCode = ara != null ? ara.getVersionCode() : 0;

        ReportItem report = new ReportItem(item);
        if (downLoadSuccess) {
            // The MD5 is checked again after the download; an empty server MD5 counts as a
            // mismatch and gives code 3.
            if (!TextUtils.isEmpty(info.getMd5()) && info.getMd5().toUpperCase().equals(BLMessageDigest.md5(new File(path)))) {
                // Since && binds tighter than ||, type 1 (full file) passes without a base check,
                // while type 2 passes only when the local bundled base version equals the server's
                // base. Any other type gets code 4.
                if (info.getType() == 1 || item.mBaseVersionCode == info.getBase() && info.getType() == 2) {
                    // count success
                    report.mReason = RES_SUCCESS;
                    mReportList.add(report);
                    return item;
                } else {
                    report.mReason = RES_ERROR_BASE_ERROR;
                }
            } else {
                report.mReason = RES_ERROR_MD5_ERROR;
            }
        } else {
            report.mReason = RES_ERROR_DOWNLOAD_FAILED;
        }
        // A failed item is reported, and returning null keeps it out of mResponse.
        mReportList.add(report);
        return null;
    }

    private static boolean isPlainFileName(String name) {
        return name.equals(new File(name).getName());
    }

    /**
     * Reads the base version from mBaseList, so doInBackground loads the asset list before calling
     * this.
     */
    private byte[] getParams(Collection<AraInfo> infos) {
        PluginUpdateRequestBeanOuterClass.PluginUpdateRequestBean.Builder builder = PluginUpdateRequestBeanOuterClass.PluginUpdateRequestBean.newBuilder();
        // app version
        builder.setAppver(BLPlatform.getAppVersionCode(WkApplication.getAppContext()));
        // package name
        builder.setPkg(WkApplication.getAppContext().getPackageName());
        // SDK version
        builder.setSdkver(5);
        //plugins
        for (AraInfo plugin : infos) {
            PluginUpdateRequestBeanOuterClass.PluginUpdateRequestBean.Plugin.Builder plateBuilder = PluginUpdateRequestBeanOuterClass.PluginUpdateRequestBean.Plugin.newBuilder();
            // id:
            plateBuilder.setId(plugin.getPackageName());
            // base:
            plateBuilder.setBase(findBaseVersion(plugin.getPackageName()));
            //  cur:
            plateBuilder.setCur(plugin.getVersionCode());
            builder.addPlugins(plateBuilder.build());
        }
        return builder.build().toByteArray();
    }

    protected void onPostExecute(Integer result) {
        // The download report is sent before the callback runs. The callback receives 1 or 0,
        // null, and the valid items.
        new AckTask(TYPE_DOWNLOAD, mReportList).execute();
        if (mCallback != null) {
            mCallback.run(result, null, mResponse);
        }
    }
}
