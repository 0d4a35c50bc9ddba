/*
 * Loads a top-words list from BaiduTop in the background and hands it to an HCallback on the UI
 * thread.
 */
package com.garrolix.search.task;

import android.os.AsyncTask;

import com.garrolix.search.hot.BaiduTop;

import java.util.List;

public class WkSearchHotWdsTask extends AsyncTask<String, Integer, List<String>> {


    private HCallback callback;

    public WkSearchHotWdsTask(HCallback callback) {
        this.callback = callback;
    }


    @Override
    protected List<String> doInBackground(String... params) {
        // Stays null if getTopList throws, so the callback must accept a null list.
        List<String> dataList = null;
        try {
            dataList = new BaiduTop().getTopList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        if (callback != null) {
            callback.run(strings);
        }
    }

    public interface HCallback {
        void run(List<String> wordsList);
    }

}
