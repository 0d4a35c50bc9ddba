/*
 * Requests a list of hot search words from the feed server in the background and passes an integer
 * result code, the keyword and the parsed HotWords to a callback on the UI thread. A separate
 * watcher thread cancels the request after 10 seconds and reports a timeout instead. Both paths
 * share the settled flag so whichever finishes first wins: the watcher cancels only if it flips
 * the flag, and a completed request flips it first.
 */
package com.garrolix.search.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.garrolix.core.WkApplication;
import com.garrolix.core.WkRemoteConfig;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.search.hot.bean.HotWords;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.belvodor.android.BLNetwork;
import org.belvodor.core.BLCallback;
import org.belvodor.core.BLHttp;
import org.belvodor.core.BLLog;

public class HotWordsReqTask extends AsyncTask<String, Integer, Integer> {

    private BLCallback callback;
    private HotWords hotWords;
    private String keyword;
    private final AtomicBoolean settled = new AtomicBoolean(false);

    public HotWordsReqTask(BLCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Integer ret){
        if (callback != null){
            callback.run(ret,keyword,hotWords);
        }
    }

    /**
     * Runs a private Looper on a new thread so a Handler can post the delayed check; quitting the
     * Looper afterwards lets the thread end.
     */
    private void startTimeoutWatcher() {
        new Thread() {
            public void run() {
                Looper.prepare();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // cancel task
                        if (HotWordsReqTask.this != null
                                && HotWordsReqTask.this.getStatus() != AsyncTask.Status.FINISHED
                                && settled.compareAndSet(false, true)) {
                            BLLog.i("Cancel task");
                            // The progress value -1 is the timeout signal, handled in
                            // onProgressUpdate on the UI thread.
                            publishProgress(-1);
                            HotWordsReqTask.this.cancel(true);
                        }
                        handler.removeCallbacks(this);
                        Looper.myLooper().quit();
                    }
                }, 10000); // cancel hots request after 10 seconds
                Looper.loop();
            };
        }.start();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values != null && values.length == 1 && values[0] == -1) {
            if (callback != null)
                callback.run(13, "请求超时", null);
            // Clearing the callback keeps onPostExecute from reporting a second result after the
            // timeout.
            callback = null;
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        int errorCode;
        boolean ret = BLNetwork.isNetworkConnected(WkApplication
                .getAppContext());
        // Without a network neither the request nor the timer starts, and the result is 10, the
        // same code as an empty response.
        if (!ret) {
            return 10;
        } else {
            startTimeoutWatcher();
        }
        HashMap<String, String> map = WkApplication.getServer().getBaseParams();
        int count = WkRemoteConfig.getInstance().getInt("searchHotWordsCount", 10);
        if(count <= 0)	return 0;
        map.put("count", String.valueOf(count));
        String json = BLHttp.postMap(WkFeedServer.getFeedUrl("search/hotwords.do"), map);

        if (json == null || json.length() == 0) {
            errorCode = 10;
        } else {
            BLLog.d("json" + json );
            // Code 1 means the body parsed into HotWords; 30 means parsing threw.
            try {
                hotWords = new Gson().fromJson(json, HotWords.class);
                errorCode = 1;
            } catch (Exception e) {
                BLLog.e(e);
                errorCode = 30;
            }
        }
        settled.compareAndSet(false, true);
        return errorCode;
    }
}
