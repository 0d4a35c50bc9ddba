package cn.melvalia.security.live.download;

/** Told of a download's state (DownloadTask.STATE_*) and progress, on the main thread. */
public interface DownloadListener {
    void onStateChanged(String id, int state);

    void onProgressChanged(String id, long completed, long total);
}
