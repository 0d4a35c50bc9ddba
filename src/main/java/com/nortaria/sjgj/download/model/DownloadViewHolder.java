package com.nortaria.sjgj.download.model;

import android.view.View;

import org.xutils.common.Callback;

import java.io.File;

/**
 * A list row that shows a download; the manager reports the download's progress to it.
 */
public abstract class DownloadViewHolder {

    protected DownloadInfo downloadInfo;
    protected View view;

    public DownloadViewHolder(View view, DownloadInfo downloadInfo) {
        this.view = view;
        this.downloadInfo = downloadInfo;
    }

    public void update(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
