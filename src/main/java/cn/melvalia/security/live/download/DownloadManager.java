package cn.melvalia.security.live.download;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The live SDK's downloads: the tasks (kept in the settings file "live_download" so that they are
 * resumed after a restart) and the threads they run on.
 */
public class DownloadManager {

    private static final DownloadManager sInstance = new DownloadManager();

    private Context mContext;
    private ExecutorService mExecutor;
    private final List<DownloadTask> mTasks = new ArrayList<>();

    public static DownloadManager getInstance() {
        return sInstance;
    }

    /** Reads the kept tasks; threads: how many downloads run at once. */
    public synchronized void initialize(Context context, int threads) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(Math.max(1, threads));
        }
        mTasks.clear();
        try {
            JSONArray kept = new JSONArray(prefs().getString("tasks", "[]"));
            for (int i = 0; i < kept.length(); i++) {
                JSONObject t = kept.getJSONObject(i);
                mTasks.add(new DownloadTask(mContext, t.getLong("id"), t.getString("url"), t.getString("file")));
            }
        } catch (Exception e) {
            mTasks.clear();
        }
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("live_download", Context.MODE_PRIVATE);
    }

    private void save() {
        JSONArray kept = new JSONArray();
        try {
            for (DownloadTask t : mTasks) {
                kept.put(new JSONObject().put("id", t.mId).put("url", t.mUrl).put("file", t.mFileName));
            }
        } catch (Exception ignored) {
            // values are plain
        }
        prefs().edit().putString("tasks", kept.toString()).apply();
    }

    public synchronized List<DownloadTask> getAllTasks() {
        return new ArrayList<>(mTasks);
    }

    public Builder newTask(long id, String url, String fileName) {
        return new Builder(id, url, fileName);
    }

    synchronized void remove(DownloadTask task) {
        if (mTasks.remove(task) && mContext != null) {
            save();
        }
    }

    void execute(Runnable r) {
        ExecutorService e;
        synchronized (this) {
            if (mExecutor == null) {
                mExecutor = Executors.newSingleThreadExecutor();
            }
            e = mExecutor;
        }
        e.execute(r);
    }

    /** Stops the threads (the kept tasks stay for the next initialize). */
    public synchronized void destroy() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public class Builder {
        private final long mId;
        private final String mUrl;
        private final String mFileName;
        private DownloadListener mListener;

        Builder(long id, String url, String fileName) {
            mId = id;
            mUrl = url;
            mFileName = fileName;
        }

        public Builder listener(DownloadListener listener) {
            mListener = listener;
            return this;
        }

        /** Makes the task and keeps it. */
        public DownloadTask create() {
            DownloadTask task = new DownloadTask(mContext, mId, mUrl, mFileName);
            task.setListener(mListener);
            synchronized (DownloadManager.this) {
                mTasks.add(task);
                save();
            }
            return task;
        }
    }
}
