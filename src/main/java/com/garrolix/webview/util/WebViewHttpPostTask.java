/*
 * Posts a form map to a URL on an AsyncTask and reports to an optional BLCallback on the main
 * thread: code 1 with the response body, 0 if the post threw, or 2 if the timeout fired first. A
 * side thread with its own Looper waits out the timeout and then cancels the task; the callback is
 * nulled after its first use, so at most one report is delivered.
 */
package com.garrolix.webview.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.garrolix.feed.core.WkFeedHttp;

import java.util.Map;

import org.belvodor.core.BLCallback;
import org.belvodor.core.BLLog;

public class WebViewHttpPostTask extends AsyncTask<String, Integer, Integer> {

    private String url;
    private Map<String, String> params;
    private BLCallback callback;
    private String result;
    /**
     * Timeout in milliseconds; the default 10000 is ten seconds.
     */
    private long timeout = 10000;

    public WebViewHttpPostTask(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public WebViewHttpPostTask(String url, Map<String, String> params, BLCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public WebViewHttpPostTask(String url, Map<String, String> params, BLCallback callback, long timeout) {
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // 启动超时线程, 超时则取消任务, 并会通知上层任务被取消
            startTimeoutThread();
            // The stored body is what onPostExecute hands to the callback as its third argument.
            result = WkFeedHttp.postMap(url, this.params);
            return 1;
        } catch (Exception e) {
            BLLog.e(e);
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (callback != null) {
            callback.run(result, null, this.result);
            callback = null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values != null
                && values.length == 1
                && values[0] == -1) {
            // 任务被取消
            if (callback != null) {
                callback.run(2, null, null);
                callback = null;
            }
        }
    }

    private void startTimeoutThread() {
        new Thread() {

            @Override
            public void run() {
                // The timer thread needs its own Looper for the Handler; it quits that Looper
                // after the delayed run, ending the thread whether or not the task timed out.
                Looper.prepare();
                final Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (WebViewHttpPostTask.this != null
                                && WebViewHttpPostTask.this.getStatus() != Status.FINISHED) {
                            BLLog.d("cancel this task");
                            // Progress -1 is published before cancel because AsyncTask drops
                            // publishProgress once the task is cancelled; onProgressUpdate turns
                            // it into callback code 2.
                            WebViewHttpPostTask.this.publishProgress(-1);
                            WebViewHttpPostTask.this.cancel(true);
                        }
                        handler.removeCallbacks(this);
                        Looper.myLooper().quit();
                    }

                }, timeout);

                Looper.loop();
            }

        }.start();

    }
}
