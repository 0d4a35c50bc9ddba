package cn.melvalia.security.live.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.melvalia.security.live.common.DirConstants;
import cn.melvalia.security.live.utils.MkLogUtil;

import com.nortaria.sjgj.net.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download into DirConstants.DIR_UPGRADE, with a progress notification. It goes to a ".tmp" file
 * and takes its name once complete; states: 0 waiting, 1 running, 2 finished, 3 failed, 4 paused.
 */
public class DownloadTask {

    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_PAUSED = 4;
    static final String CHANNEL = "live_download";

    final long mId;
    final String mUrl;
    final String mFileName;
    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile DownloadListener mListener;
    private volatile int mState = STATE_WAITING;
    private volatile boolean mPaused;

    DownloadTask(Context context, long id, String url, String fileName) {
        mContext = context;
        mId = id;
        mUrl = url;
        mFileName = fileName;
    }

    public String getId() {
        return String.valueOf(mId);
    }

    public String getUrl() {
        return mUrl;
    }

    public int getState() {
        return mState;
    }

    public File getFile() {
        return new File(DirConstants.DIR_UPGRADE, mFileName);
    }

    public void setListener(DownloadListener listener) {
        mListener = listener;
    }

    /** Stops telling the listener. */
    public void pauseListener() {
        mListener = null;
    }

    /** Starts (or resumes) the download on the manager's threads; nothing when it runs already. */
    public synchronized void start() {
        mPaused = false;
        if (mState == STATE_RUNNING) {
            return;
        }
        mState = STATE_RUNNING;
        DownloadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    /** Stops the download; start() begins it again. */
    public void pause() {
        mPaused = true;
    }

    /** Drops the task from the manager (the downloaded file and its finished notification stay). */
    public void delete() {
        mPaused = true;
        DownloadManager.getInstance().remove(this);
        if (mState != STATE_FINISHED) {
            notificationManager().cancel((int) mId);
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private void notify(int progress, boolean done) {
        NotificationManager nm = notificationManager();
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(mContext, CHANNEL);
        } else {
            b = new Notification.Builder(mContext);
        }
        b.setSmallIcon(done ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(mFileName)
                .setOngoing(!done)
                .setProgress(done ? 0 : 100, done ? 0 : progress, false);
        nm.notify((int) mId, b.build());
    }

    private void download() {
        File target = getFile();
        File tmp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(ServerSetting.rewrite(mUrl)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            long done = tmp.exists() ? tmp.length() : 0;
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("http " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = conn.getContentLengthLong();
            final long total = length < 0 ? -1 : done + length;
            notify(0, false);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp, append)) {
                byte[] buf = new byte[8192];
                int lastPercent = -1;
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (mPaused) {
                        synchronized (this) {
                            if (mPaused) {
                                notificationManager().cancel((int) mId);
                                setState(STATE_PAUSED);
                                return;
                            }
                        }
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final long completed = done;
                    int percent = total > 0 ? (int) (completed * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        notify(percent, false);
                        final DownloadListener l = mListener;
                        if (l != null) {
                            mMain.post(new Runnable() {
                                @Override
                                public void run() {
                                    l.onProgressChanged(getId(), completed, total);
                                }
                            });
                        }
                    }
                }
            }
            if (total > 0 && done != total) {
                throw new java.io.IOException("incomplete " + done + "/" + total);
            }
            target.delete();
            if (!tmp.renameTo(target)) {
                throw new java.io.IOException("rename failed");
            }
            notify(100, true);
            setState(STATE_FINISHED);
        } catch (Exception e) {
            MkLogUtil.error("download failed: " + e);
            notificationManager().cancel((int) mId);
            setState(STATE_FAILED);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void setState(final int state) {
        mState = state;
        final DownloadListener l = mListener;
        if (l != null) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    l.onStateChanged(getId(), state);
                }
            });
        }
    }
}
