package com.nortaria.sjgj.download.model;

import android.content.Context;

import com.nortaria.sjgj.net.ServerSetting;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs downloads with xUtils' HTTP client and reports them to the row bound to each one.
 */
public class DownloadManager {

    private static DownloadManager sInstance;

    private final Map<DownloadInfo, Callback.Cancelable> mTasks = new HashMap<DownloadInfo, Callback.Cancelable>();
    private final Map<DownloadInfo, DownloadViewHolder> mHolders = new HashMap<DownloadInfo, DownloadViewHolder>();
    private final Map<String, DownloadInfo> mInfos = new HashMap<String, DownloadInfo>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /** The download of this app to this file, if one was started. */
    public DownloadInfo getDownloadInfo(String pkgName, String fileSavePath) {
        return mInfos.get(pkgName + "|" + fileSavePath);
    }

    public void bindDownloadCallback(DownloadInfo info, DownloadViewHolder holder) {
        mHolders.put(info, holder);
    }

    public void startDownload(final DownloadInfo info, DownloadViewHolder holder) {
        mInfos.put(info.getPkgName() + "|" + info.getFileSavePath(), info);
        mHolders.put(info, holder);
        info.setState(DownloadState.WAITING);
        holder.onWaiting();
        RequestParams params = new RequestParams(ServerSetting.rewrite(info.getUrl()));
        params.setSaveFilePath(info.getFileSavePath());
        params.setAutoResume(info.isAutoResume());
        params.setAutoRename(info.isAutoRename());
        mTasks.put(info, x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                info.setState(DownloadState.STARTED);
                holderOf(info).onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                info.setState(DownloadState.STARTED);
                info.setFileLength(total);
                info.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
                holderOf(info).onLoading(total, current);
            }

            @Override
            public void onSuccess(File result) {
                info.setState(DownloadState.FINISHED);
                info.setProgress(100);
                holderOf(info).onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                info.setState(DownloadState.ERROR);
                holderOf(info).onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                info.setState(DownloadState.STOPPED);
                holderOf(info).onCancelled(cex);
            }

            @Override
            public void onFinished() {
                mTasks.remove(info);
            }
        }));
    }

    public void stopDownload(DownloadInfo info) {
        Callback.Cancelable task = mTasks.remove(info);
        if (task != null) {
            task.cancel();
        }
        info.setState(DownloadState.STOPPED);
    }

    private DownloadViewHolder holderOf(DownloadInfo info) {
        return mHolders.get(info);
    }
}
